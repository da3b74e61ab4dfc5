package com.bralador.authenticator.auth.manager;

import com.bralador.authenticator.auth.registration.RegistrationClient;
import com.bralador.authenticator.browser.AuthFlow;

import dagger.Lazy;
import dagger.MembersInjector;

/**
 * Dagger field injector for {@link AuthManager}, used for non-constructor
 * injection.
 */
public final class AuthManagerInjector implements MembersInjector<AuthManager> {

  /**
   * Does nothing; fields are filled only through the static methods below.
   */
  @Override
  public void injectMembers(AuthManager authManager) {
    // Members are set through the static inject methods.
  }

  /**
   * These methods write package-private fields directly, so this class must stay in AuthManager's
   * package.
   */
  public static void injectRegistrationClient(
      AuthManager authManager,
      RegistrationClient registrationClient) {
    authManager.registrationClient = registrationClient;
  }

  public static void injectAuthFlow(
      AuthManager authManager,
      Lazy<AuthFlow> authFlow) {
    authManager.authFlow = authFlow;
  }
}
