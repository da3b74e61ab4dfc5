/*
 * Static helper that sets the event bus of an ApprovedFragment through its public setter, so the
 * fragment's null check runs on the value.
 */
package com.bralador.authenticator.nextgen.fragments;

import dagger.MembersInjector;

import org.greenrobot.eventbus.EventBus;

public final class ApprovedFragment_MembersInjector implements MembersInjector<ApprovedFragment> {
    @Override
    public void injectMembers(ApprovedFragment instance) {
    }

    public ApprovedFragment_MembersInjector() {
    }

    public static void injectEventBus(ApprovedFragment instance, EventBus eventBus) {
        instance.setEventBus(eventBus);
    }
}
