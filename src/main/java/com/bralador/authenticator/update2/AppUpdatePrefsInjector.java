package com.bralador.authenticator.update2;

import com.bralador.authenticator.utils.AppDataWiper;

import dagger.MembersInjector;

/**
 * Dagger field injector for {@link AppUpdatePrefs}, used for non-constructor
 * injection.
 */
public final class AppUpdatePrefsInjector implements MembersInjector<AppUpdatePrefs> {

  @Override
  public void injectMembers(AppUpdatePrefs appUpdatePrefs) {
    // Members are set through the static inject methods.
  }

  /**
   * Sets the package-private appDataWiper field. clearCache throws NullPointerException if this
   * never ran.
   */
  public static void injectAppDataWiper(AppUpdatePrefs appUpdatePrefs, AppDataWiper appDataWiper) {
    appUpdatePrefs.appDataWiper = appDataWiper;
  }
}
