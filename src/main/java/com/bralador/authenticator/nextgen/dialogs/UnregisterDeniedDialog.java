/*
 * Shows a fixed alert built from the UnregisterDeniedDialog title and content strings. Close has
 * no listener, so a tap only dismisses the dialog. Construction and injection come from the base
 * constructor alone.
 */
package com.bralador.authenticator.nextgen.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.bralador.authenticator.R;

import java.util.HashMap;

public final class UnregisterDeniedDialog extends BaseDialogFragment {
    private final String dialogTag = "UnregisterDeniedDialog";
    private HashMap viewCache;

    @Override
    public String getDialogTag() {
        return dialogTag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super.onDestroyView() already cleared it; repeating the clear on an empty map is harmless.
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
        // Title and message are string resource ids, resolved through the context the base builder
        // was made with.
        AlertDialog.Builder alertDialogBuilder = createAlertDialogBuilder()
            .setTitle(R.string.UnregisterDeniedDialog_title)
            .setMessage(R.string.UnregisterDeniedDialog_content)
            .setPositiveButton(R.string.close, null);

        return alertDialogBuilder.create();
    }
}
