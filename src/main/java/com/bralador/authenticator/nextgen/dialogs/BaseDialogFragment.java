/*
 * Base for the app's alert dialogs. Every instance is passed to ComponentHolder's init when it is
 * constructed, and builders from createAlertDialogBuilder all share one theme. onStart makes links
 * in the message clickable. Subclasses supply a tag and may override clearViewCache, which
 * onDestroyView calls after the framework has torn down the view.
 */
package com.bralador.authenticator.nextgen.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bralador.authenticator.R;
import com.bralador.authenticator.di.ComponentHolder;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set through setEventBus; subclasses post to it from button handlers, so it has to be set
     * before such a button is tapped.
     */
    public EventBus eventBus;

    public BaseDialogFragment() {
        ComponentHolder.get().init(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This is a virtual call, so a subclass override clears that subclass's own cache.
        clearViewCache();
    }

    public void clearViewCache() {
    }

    public abstract String getDialogTag();

    @Override
    public void onStart() {
        super.onStart();
        // requireDialog throws IllegalStateException when the fragment holds no dialog.
        Dialog dialog = requireDialog();
        // Makes links in the dialog message clickable.
        TextView message = dialog.findViewById(android.R.id.message);
        message.setMovementMethod(LinkMovementMethod.getInstance());
    }

    protected final int getThemeResId() {
        return R.style.DialogFragment;
    }

    /**
     * The builder uses the theme from getThemeResId, and requireContext throws if the fragment is
     * not attached.
     */
    protected final AlertDialog.Builder createAlertDialogBuilder() {
        return new AlertDialog.Builder(requireContext(), getThemeResId());
    }

    protected final AlertDialog.Builder getAlertDialogBuilder() {
        return createAlertDialogBuilder();
    }

    public final EventBus getEventBus() {
        return this.eventBus;
    }

    public final void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }
}
