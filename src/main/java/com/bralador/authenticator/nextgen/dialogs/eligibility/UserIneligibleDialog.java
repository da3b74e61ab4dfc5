/*
 * Shows a one-button alert telling the user their account is not eligible. The builder comes from
 * the base dialog fragment, and the close button has no listener, so a tap only dismisses the
 * dialog. A view cache field is emptied whenever the view is destroyed.
 */
package com.bralador.authenticator.nextgen.dialogs.eligibility;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.bralador.authenticator.R;
import com.bralador.authenticator.nextgen.dialogs.BaseDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class UserIneligibleDialog extends BaseDialogFragment {

    /**
     * Returned by getDialogTag as the identifying tag string for this dialog.
     */
    private final String tag = "GenericErrorDialog";

    @Override
    public String getDialogTag() {
        return tag;
    }

    public UserIneligibleDialog() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder alertDialogBuilder = createAlertDialogBuilder()
                .setTitle(R.string.account_not_eligible_title)
                .setMessage(R.string.account_not_eligible_body)
                .setPositiveButton(R.string.close, null);
        AlertDialog dialog = alertDialogBuilder.create();
        // Throws if create() gave back null, so callers of onCreateDialog always receive a dialog.
        Intrinsics.checkExpressionValueIsNotNull(dialog, "builder.create()");

        return dialog;
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        // The cache stays null until something fills it, and clearing is skipped in that case.
        if(cache != null) {
            cache.clear();
        }

    }

    private HashMap viewCache;
}
