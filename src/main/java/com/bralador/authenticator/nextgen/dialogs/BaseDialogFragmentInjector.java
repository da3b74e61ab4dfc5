/*
 * Dagger members injector for BaseDialogFragment. injectMembers does nothing, while the static
 * injectEventBus sets the bus through the fragment's public setter.
 */
package com.bralador.authenticator.nextgen.dialogs;

import dagger.MembersInjector;

import org.greenrobot.eventbus.EventBus;

public final class BaseDialogFragmentInjector implements MembersInjector<BaseDialogFragment> {
    @Override
    public void injectMembers(BaseDialogFragment instance) {
    }

    public static void injectEventBus(final BaseDialogFragment instance, final EventBus eventBus) {
        instance.setEventBus(eventBus);
    }

}
