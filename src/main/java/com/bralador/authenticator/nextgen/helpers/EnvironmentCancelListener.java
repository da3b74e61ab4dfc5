/*
 * Shared, stateless listener for the cancel button of the debug prompt in EnvironmentPickerDialog;
 * a click just cancels that dialog.
 */
package com.bralador.authenticator.nextgen.helpers;

import android.content.DialogInterface;

final class EnvironmentCancelListener implements DialogInterface.OnClickListener {
    public static final EnvironmentCancelListener INSTANCE = new EnvironmentCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
