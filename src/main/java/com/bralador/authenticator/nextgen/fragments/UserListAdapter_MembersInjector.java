/*
 * Static helper that sets the event bus of a UserListAdapter through its setter, which rejects
 * null before the value is stored.
 */
package com.bralador.authenticator.nextgen.fragments;

import dagger.MembersInjector;

import org.greenrobot.eventbus.EventBus;

public final class UserListAdapter_MembersInjector implements MembersInjector<UserListAdapter> {
    @Override
    public void injectMembers(UserListAdapter instance) {
    }

    public UserListAdapter_MembersInjector() {
    }

    public static void injectEventBus(UserListAdapter instance, EventBus eventBus) {
        instance.setEventBus(eventBus);
    }
}
