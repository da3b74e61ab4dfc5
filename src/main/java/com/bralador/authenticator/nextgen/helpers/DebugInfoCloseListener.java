/*
 * Shared, stateless listener for the close button of the debug-info dialog; a click cancels that
 * dialog.
 */
package com.bralador.authenticator.nextgen.helpers;

import android.content.DialogInterface;

final class DebugInfoCloseListener implements DialogInterface.OnClickListener {
    public static final DebugInfoCloseListener INSTANCE = new DebugInfoCloseListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
