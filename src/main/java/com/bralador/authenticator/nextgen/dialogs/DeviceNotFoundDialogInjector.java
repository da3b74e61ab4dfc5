/*
 * Dagger members injector for DeviceNotFoundDialog. injectMembers leaves the instance unchanged,
 * so the SessionRestarter arrives only when the static injectAppRestarter is called directly.
 */
package com.bralador.authenticator.nextgen.dialogs;

import com.bralador.authenticator.utils.SessionRestarter;

import dagger.MembersInjector;

public final class DeviceNotFoundDialogInjector implements MembersInjector<DeviceNotFoundDialog> {
    @Override
    public void injectMembers(DeviceNotFoundDialog instance) {
    }

    /**
     * Passes the SessionRestarter to setAppRestarter.
     */
    public static void injectAppRestarter(final DeviceNotFoundDialog instance, final SessionRestarter appRestarter) {
        instance.setAppRestarter(appRestarter);
    }

}
