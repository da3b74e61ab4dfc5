/*
 * Static helpers that pass a ConnectionPreferences and a UserStore to DebugInfoDialog's setters,
 * which reject null arguments; injectMembers has an empty body and sets neither field.
 */
package com.bralador.authenticator.nextgen.helpers;

import auth.core.UserStore;

import com.bralador.authenticator.utils.ConnectionPreferences;

import dagger.MembersInjector;

public final class DebugInfoDialog_MembersInjector implements MembersInjector<DebugInfoDialog> {
    @Override
    public void injectMembers(DebugInfoDialog instance) {
    }

    public static void injectConnPrefs(DebugInfoDialog debugInfoDialog, ConnectionPreferences connectionPreferences) {
        debugInfoDialog.setConnPrefs(connectionPreferences);
    }

    public static void injectUserStore(DebugInfoDialog debugInfoDialog, UserStore<String> userStore) {
        debugInfoDialog.setUserStore(userStore);
    }
}
