/*
 * Shows a fixed alert saying the approver's request was denied. Close has no listener, so tapping
 * it only dismisses the dialog. The themed builder and link handling come from BaseDialogFragment.
 */
package com.bralador.authenticator.nextgen.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.bralador.authenticator.R;
import com.bralador.authenticator.di.ComponentHolder;

import java.util.HashMap;

public final class LoginDeniedDialog extends BaseDialogFragment {
    private final String dialogTag = "LoginDeniedDialog";
    private HashMap viewCache;

    public LoginDeniedDialog() {
        // The base constructor has already made this init call, so init runs twice for each
        // LoginDeniedDialog, first from the base class and then from here.
        ComponentHolder.get().init(this);
    }

    @Override
    public String getDialogTag() {
        return dialogTag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super.onDestroyView() already cleared it; a second clear on an empty map changes nothing.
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
            .setTitle(R.string.approver_status_request_denied_title)
            .setMessage(R.string.approver_status_request_denied_content)
            .setPositiveButton(R.string.close, null);

        return alertDialogBuilder.create();
    }
}
