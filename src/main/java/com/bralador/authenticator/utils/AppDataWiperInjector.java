/*
 * Static setters that fill AppDataWiper's package-private dependency fields one at a time, which
 * is why those fields have no private modifier. Each method assigns exactly one field and does
 * nothing else.
 */
package com.bralador.authenticator.utils;

import com.bralador.authenticator.update2.AppUpdatePrefs;

import dagger.Lazy;
import dagger.MembersInjector;

public final class AppDataWiperInjector implements MembersInjector<AppDataWiper> {
  @Override
  public void injectMembers(AppDataWiper instance) {
  }

  public static void injectTokenGenerator(AppDataWiper appDataWiper, TokenGenerator tokenGenerator) {
    appDataWiper.tokenGenerator = tokenGenerator;
  }

  public static void injectKeyManager(AppDataWiper appDataWiper, KeyManager keyManager) {
    appDataWiper.keyManager = keyManager;
  }

  public static void injectUpdatePrefs(AppDataWiper appDataWiper, Lazy<AppUpdatePrefs> updatePrefs) {
    appDataWiper.updatePrefs = updatePrefs;
  }
}
