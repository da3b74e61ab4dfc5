/*
 * Shows a fixed alert built from the NoBrowserDialog title and content strings. Close has no
 * listener, so tapping it only dismisses the dialog. Theme and clickable links come from
 * BaseDialogFragment.
 */
package com.bralador.authenticator.nextgen.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.bralador.authenticator.R;
import com.bralador.authenticator.di.ComponentHolder;

import java.util.HashMap;

public final class NoBrowserDialog extends BaseDialogFragment {
    private final String dialogTag = "NoBrowserDialog";
    private HashMap viewCache;

    public NoBrowserDialog() {
        // The base constructor has already called init with this instance, so init runs twice for
        // each NoBrowserDialog.
        ComponentHolder.get().init(this);
    }

    @Override
    public String getDialogTag() {
        return dialogTag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super.onDestroyView() already cleared it; clearing an empty map is a no-op.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        // The map is read into a local before the null check; a null map means there is nothing to
        // clear.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder alertDialogBuilder = createAlertDialogBuilder()
            .setTitle(R.string.NoBrowserDialog_title)
            .setMessage(R.string.NoBrowserDialog_content)
            .setPositiveButton(R.string.close, null);

        return alertDialogBuilder.create();
    }
}
