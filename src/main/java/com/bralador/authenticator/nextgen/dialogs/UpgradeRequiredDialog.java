package com.bralador.authenticator.nextgen.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bralador.authenticator.R;
import com.bralador.authenticator.di.ComponentHolder;
import com.bralador.authenticator.update2.AppUpdatePrefs;

import java.util.HashMap;

/**
 * A dialog informing the user that they need to upgrade to a newer version of the app.
 */
public final class UpgradeRequiredDialog extends BaseDialogFragment {
    private final String dialogTag = "UpgradeRequiredDialog";
    private HashMap viewCache;

    public AppUpdatePrefs updatePrefs;

    /**
     * Injects a second time after the base constructor; updatePrefs must be set before the button
     * can be pressed.
     */
    public UpgradeRequiredDialog() {
        ComponentHolder.get().init(this);
        setCancelable(false);
    }

    @Override
    public String getDialogTag() {
        return dialogTag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super.onDestroyView() already cleared it; a second clear is a no-op.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        // Despite the Close label, this button opens the store page, and the dialog cannot be
        // dismissed another way.
        AlertDialog.Builder alertDialogBuilder = createAlertDialogBuilder()
            .setTitle(R.string.dialog_update_required_title)
            .setMessage(R.string.dialog_need_update)
            .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int i) {
                    // The URL comes from the injected AppUpdatePrefs, so getUpdatePrefs() must not
                    // be null when the button is tapped.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(UpgradeRequiredDialog.this.getUpdatePrefs().getUpdateUrl()));
                    // Pinning the Play Store package opens the listing there directly, without
                    // offering other apps.
                    intent.setPackage("com.android.vending");

                    Activity activity = UpgradeRequiredDialog.this.requireActivity();
                    // Without the Play Store, let any app that can handle the link open it.
                    if (intent.resolveActivity(activity.getPackageManager()) == null) {
                        intent.setPackage(null);
                    }

                    UpgradeRequiredDialog.this.startActivity(intent);
                }
            });

        return alertDialogBuilder.create();
    }

    public final AppUpdatePrefs getUpdatePrefs() {
        return this.updatePrefs;
    }

    /**
     * Also called by UpgradeRequiredDialogInjector during injection.
     */
    public final void setUpdatePrefs(AppUpdatePrefs appUpdatePrefs) {
        this.updatePrefs = appUpdatePrefs;
    }
}
