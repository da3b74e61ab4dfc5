package com.bralador.authenticator.auth.registration;

import com.bralador.authenticator.platform.ApiClientFactory;
import com.bralador.authenticator.update2.AppUpdatePrefs;
import com.bralador.authenticator.utils.CallFutures;
import com.bralador.authenticator.utils.ConnectionPreferences;

import dagger.Lazy;
import dagger.MembersInjector;

/**
 * Dagger field injector for {@link RegistrationClient}, used for non-constructor
 * injection.
 */
public final class RegistrationClientInjector implements MembersInjector<RegistrationClient> {

  /**
   * Does nothing; fields are filled only through the static methods below.
   */
  @Override
  public void injectMembers(RegistrationClient registrationClient) {
    // Members are set through the static inject methods.
  }

  /**
   * apiClientFactory and connectionPreferences must both be set before the RegistrationClient
   * constructor continues past init. The line after init builds the API client from them.
   */
  public static void injectApiClientFactory(
      RegistrationClient registrationClient,
      ApiClientFactory apiClientFactory) {
    registrationClient.apiClientFactory = apiClientFactory;
  }

  public static void injectUpdatePrefs(
      RegistrationClient registrationClient,
      AppUpdatePrefs updatePrefs) {
    registrationClient.updatePrefs = updatePrefs;
  }

  public static void injectConnectionPreferences(
      RegistrationClient registrationClient,
      ConnectionPreferences connectionPreferences) {
    registrationClient.connectionPreferences = connectionPreferences;
  }

  public static void injectCallFutures(RegistrationClient registrationClient, CallFutures callFutures) {
    registrationClient.callFutures = callFutures;
  }

  /**
   * This is Lazy, so RegistrationFlow is created only when registerDevice first calls get.
   */
  public static void injectRegistrationFlow(
      RegistrationClient registrationClient,
      Lazy<RegistrationFlow> registrationFlow) {
    registrationClient.registrationFlow = registrationFlow;
  }
}
