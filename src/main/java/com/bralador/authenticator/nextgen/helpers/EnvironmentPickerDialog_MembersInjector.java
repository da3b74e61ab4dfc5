/*
 * Static helpers that pass a SessionRestarter and a ConnectionPreferences to
 * EnvironmentPickerDialog's setters, each of which rejects null; injectMembers has an empty body
 * and leaves both fields untouched.
 */
package com.bralador.authenticator.nextgen.helpers;

import com.bralador.authenticator.utils.ConnectionPreferences;
import com.bralador.authenticator.utils.SessionRestarter;

import dagger.MembersInjector;

public final class EnvironmentPickerDialog_MembersInjector implements MembersInjector<EnvironmentPickerDialog> {
    @Override
    public void injectMembers(EnvironmentPickerDialog instance) {
    }

    public static void injectAppRestarter(EnvironmentPickerDialog environmentPickerDialog, SessionRestarter sessionRestarter) {
        environmentPickerDialog.setAppRestarter(sessionRestarter);
    }

    public static void injectConnPrefs(EnvironmentPickerDialog environmentPickerDialog, ConnectionPreferences connectionPreferences) {
        environmentPickerDialog.setConnPrefs(connectionPreferences);
    }
}
