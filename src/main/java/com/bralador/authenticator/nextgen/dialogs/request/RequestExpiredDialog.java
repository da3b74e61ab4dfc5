/*
 * Tells the user a request has expired. Its Dismiss button closes the dialog and posts a
 * DismissEvent on the inherited event bus, so subscribers of that event can react. Injection comes
 * from the base constructor alone.
 */
package com.bralador.authenticator.nextgen.dialogs.request;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.bralador.authenticator.R;
import com.bralador.authenticator.nextgen.dialogs.BaseDialogFragment;
import com.bralador.authenticator.nextgen.events.DismissEvent;

import java.util.HashMap;

public final class RequestExpiredDialog extends BaseDialogFragment {
    private final String dialogTag = "RequestExpiredDialog";
    private HashMap viewCache;

    @Override
    public String getDialogTag() {
        return dialogTag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super.onDestroyView() already cleared it; clearing an empty map again changes nothing.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        // The map is read into a local before the null check; a null map means there is nothing to
        // clear.
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder alertDialogBuilder = createAlertDialogBuilder().setTitle(R.string.request_expired_title)
            .setMessage(R.string.request_expired_content)
            .setPositiveButton(R.string.dismiss, (dialog, which) -> {
                // A new DismissEvent is made for each tap. getEventBus must return a bus by then,
                // or this line throws NullPointerException.
                getEventBus().post(new DismissEvent());
            });

        return alertDialogBuilder.create();
    }
}
