/*
 * Static helpers that hand a UserStore and an EventBus to AuthEventPresenter's setters, which
 * reject null; injectMembers has an empty body and sets neither field.
 */
package com.bralador.authenticator.nextgen.helpers;

import auth.core.UserStore;

import dagger.MembersInjector;

import org.greenrobot.eventbus.EventBus;

public final class AuthEventPresenter_MembersInjector implements MembersInjector<AuthEventPresenter> {
    @Override
    public void injectMembers(AuthEventPresenter instance) {
    }

    public static void injectUserStore(AuthEventPresenter authEventPresenter, UserStore<String> userStore) {
        authEventPresenter.setUserStore(userStore);
    }

    public static void injectEventBus(AuthEventPresenter authEventPresenter, EventBus eventBus) {
        authEventPresenter.setEventBus(eventBus);
    }
}
