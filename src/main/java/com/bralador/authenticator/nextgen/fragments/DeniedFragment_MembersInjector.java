/*
 * Static helper that sets the event bus of a DeniedFragment through its setter, which rejects null
 * before storing the value.
 */
package com.bralador.authenticator.nextgen.fragments;

import dagger.MembersInjector;

import org.greenrobot.eventbus.EventBus;

public final class DeniedFragment_MembersInjector implements MembersInjector<DeniedFragment> {
    @Override
    public void injectMembers(DeniedFragment instance) {
    }

    public DeniedFragment_MembersInjector() {
    }

    public static void injectEventBus(DeniedFragment instance, EventBus eventBus) {
        instance.setEventBus(eventBus);
    }
}
