/*
 * Static setters that assign SessionRestarter's package-private connectionPreferences and
 * userStore fields. These fields are not constructor parameters, and the user store must be set
 * before wipeAndRestart clears it.
 */
package com.bralador.authenticator.utils;

import dagger.MembersInjector;

import auth.core.UserStore;

public final class SessionRestarterInjector implements MembersInjector<SessionRestarter> {
  @Override
  public void injectMembers(SessionRestarter instance) {
  }

  public static void injectConnectionPreferences(SessionRestarter sessionRestarter, ConnectionPreferences connectionPreferences) {
    sessionRestarter.connectionPreferences = connectionPreferences;
  }

  public static void injectUserStore(SessionRestarter sessionRestarter, UserStore<String> userStore) {
    sessionRestarter.userStore = userStore;
  }
}
