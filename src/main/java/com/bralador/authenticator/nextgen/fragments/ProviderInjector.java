/*
 * Static helpers that set the user store and the event bus of a UsersFragment by calling its
 * setters. Each helper sets one field, so either can be called alone.
 */
package com.bralador.authenticator.nextgen.fragments;

import auth.core.UserStore;

import dagger.MembersInjector;

import org.greenrobot.eventbus.EventBus;

public final class ProviderInjector implements MembersInjector<UsersFragment> {
    @Override
    public void injectMembers(UsersFragment instance) {
    }

    public ProviderInjector() {
    }

    public static void injectUserStore(UsersFragment instance, UserStore<String> userStore) {
        instance.setUserStore(userStore);
    }

    public static void injectEventBus(UsersFragment instance, EventBus eventBus) {
        instance.setEventBus(eventBus);
    }
}
