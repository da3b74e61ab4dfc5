/*
 * Shows a fixed unexpected-error alert built from the shared themed builder. Its Close button has
 * no listener, so a tap only dismisses the dialog.
 */
package com.bralador.authenticator.nextgen.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.bralador.authenticator.R;

import java.util.HashMap;

public final class GenericErrorDialog extends BaseDialogFragment {
    private final String dialogTag = "GenericErrorDialog";
    private HashMap viewCache;

    @Override
    public String getDialogTag() {
        return dialogTag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super.onDestroyView() already cleared it; clearing an empty map does nothing, so the repeat is
        // harmless.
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
            .setTitle(R.string.unexpected_error_title)
            .setMessage(R.string.unexpected_error_content)
            .setPositiveButton(R.string.close, null);

        return alertDialogBuilder.create();
    }
}
