/*
 * Assigns each RegistrationFlow dependency straight into its package-private field through a
 * static method, while injectMembers does nothing, so a field stays null unless its matching
 * static method is called. startRegistration reads authManager and registrationClient, so both
 * must be assigned before it runs; callFutures and authFlow are stored but never read there.
 */
package com.bralador.authenticator.auth.registration;

import com.bralador.authenticator.auth.manager.AuthManager;
import com.bralador.authenticator.browser.AuthFlow;
import com.bralador.authenticator.utils.CallFutures;

import dagger.Lazy;
import dagger.MembersInjector;

/**
 * Dagger field injector for {@link RegistrationFlow}, used for non-constructor
 * injection.
 */
public final class RegistrationFlowInjector implements MembersInjector<RegistrationFlow> {

  @Override
  public void injectMembers(RegistrationFlow registrationFlow) {
    // Members are set through the static inject methods.
  }

  public static void injectAuthManager(
      RegistrationFlow registrationFlow,
      AuthManager authManager) {
    registrationFlow.authManager = authManager;
  }

  public static void injectRegistrationClient(
      RegistrationFlow registrationFlow,
      RegistrationClient registrationClient) {
    registrationFlow.registrationClient = registrationClient;
  }

  public static void injectCallFutures(RegistrationFlow registrationFlow, CallFutures callFutures) {
    registrationFlow.callFutures = callFutures;
  }

  public static void injectAuthFlow(
      RegistrationFlow registrationFlow,
      Lazy<AuthFlow> authFlow) {
    registrationFlow.authFlow = authFlow;
  }
}
