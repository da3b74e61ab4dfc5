/*
 * Static helpers that fill the dependencies of a PendingApprovalFragment through its setters: a
 * TimeFormatter passed to setDateFormatter, a UserStore<String> and the event bus. Each helper
 * sets one field, so they can be called in any order.
 */
package com.bralador.authenticator.nextgen.fragments;

import com.bralador.authenticator.utils.TimeFormatter;

import auth.core.UserStore;

import dagger.MembersInjector;

import org.greenrobot.eventbus.EventBus;

public final class SettingsFragmentInjector implements MembersInjector<PendingApprovalFragment> {
    @Override
    public void injectMembers(PendingApprovalFragment instance) {
    }

    public SettingsFragmentInjector() {
    }

    public static void injectDateFormatter(PendingApprovalFragment instance, TimeFormatter dateFormatter) {
        instance.setDateFormatter(dateFormatter);
    }

    public static void injectUserStore(PendingApprovalFragment instance, UserStore<String> userStore) {
        instance.setUserStore(userStore);
    }

    public static void injectEventBus(PendingApprovalFragment instance, EventBus eventBus) {
        instance.setEventBus(eventBus);
    }
}
