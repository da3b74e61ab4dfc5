/*
 * Asks the user to confirm adding an account and reports the answer on the event bus supplied by
 * the base dialog fragment. The approve button posts an ApprovalAction of type OKAY, and the
 * cancel button posts one of type CANCEL. Subscribers to ApprovalAction receive the choice; the
 * dialog itself stores no result.
 */
package com.bralador.authenticator.nextgen.dialogs2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.bralador.authenticator.R;
import com.bralador.authenticator.nextgen.dialogs.BaseDialogFragment;
import com.bralador.authenticator.nextgen.events.ApprovalAction;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ConfirmAddUserDialog extends BaseDialogFragment {

    private final String tag = "ConfirmAddUserDialog";

    @Override
    public String getDialogTag() {
        return tag;
    }

    public ConfirmAddUserDialog() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Each listener fetches the bus when clicked, not when the dialog is built. After the
        // listener runs, the alert dismisses itself as usual for its buttons.
        AlertDialog.Builder alertDialogBuilder = createAlertDialogBuilder()
            .setTitle(R.string.add_user_dialog_title)
            .setMessage(R.string.add_user_dialog_msg)
            .setPositiveButton(R.string.add_user_dialog_approve,
                    (dialog, which) -> getEventBus().post(new ApprovalAction(ApprovalAction.ApprovalActionType.OKAY)))
            .setNegativeButton(R.string.add_user_dialog_cancel,
                    (dialog, which) -> getEventBus().post(new ApprovalAction(ApprovalAction.ApprovalActionType.CANCEL)));

        AlertDialog dialog = alertDialogBuilder.create();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "builder.create()");

        return dialog;
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        // Null means nothing was cached, so clearing is skipped.
        if(cache != null) {
            cache.clear();
        }

    }

    private HashMap viewCache;
}
