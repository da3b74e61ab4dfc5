/*
 * Shared, stateless click listener for the cancel button of the stats prompt; a click cancels the
 * dialog it belongs to.
 */
package com.bralador.authenticator.nextgen.helpers;

import android.content.DialogInterface;

final class DebugInfoCancelListener implements DialogInterface.OnClickListener {
    public static final DebugInfoCancelListener INSTANCE = new DebugInfoCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
