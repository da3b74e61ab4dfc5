/*
 * Sets the injected update checker directly on an AuthenticatorApp's field.
 */
package com.bralador.authenticator;

import com.bralador.authenticator.update.UpdateChecker;

@SuppressWarnings("all")
public final class AuthenticatorAppInjector {
  public static void injectUpdateChecker(AuthenticatorApp instance, UpdateChecker updateChecker) {
    instance.updateChecker = updateChecker;
  }
}
