package com.bralador.authenticator.nextgen.dialogs;

import com.bralador.authenticator.update2.AppUpdatePrefs;

import dagger.MembersInjector;

public final class UpgradeRequiredDialogInjector implements MembersInjector<UpgradeRequiredDialog> {
    @Override
    public void injectMembers(UpgradeRequiredDialog instance) {
    }

    /**
     * Static hook for Dagger; it fills updatePrefs through the public setter, which is why both
     * are public.
     */
    public static void injectUpdatePrefs(final UpgradeRequiredDialog instance, final AppUpdatePrefs updatePrefs) {
        instance.setUpdatePrefs(updatePrefs);
    }

}
