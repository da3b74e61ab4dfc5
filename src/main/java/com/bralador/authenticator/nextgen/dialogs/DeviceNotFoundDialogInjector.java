package com.bralador.authenticator.nextgen.dialogs;

import com.bralador.authenticator.utils.SessionRestarter;

import dagger.MembersInjector;

public final class DeviceNotFoundDialogInjector implements MembersInjector<DeviceNotFoundDialog> {
    @Override
    public void injectMembers(DeviceNotFoundDialog instance) {
    }

    /**
     * Passes the SessionRestarter to setAppRestarter, keeping the method name as it stands.
     */
    public static void injectUtilsHelper(final DeviceNotFoundDialog instance, final SessionRestarter setter) {
        instance.setAppRestarter(setter);
    }

}
