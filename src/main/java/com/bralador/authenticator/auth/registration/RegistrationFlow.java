/*
 * Repeats the sign-in path without the retry wrapper. startRegistration asks AuthManager for fresh
 * registration info with a null context, so the manager's own context is used, and then sends a
 * single token request through registrationClient.
 */
package com.bralador.authenticator.auth.registration;

import com.bralador.authenticator.auth.manager.AuthManager;
import com.bralador.authenticator.browser.AuthFlow;
import com.bralador.authenticator.contracts.Named;
import com.bralador.authenticator.di.ComponentHolder;
import com.bralador.authenticator.utils.CallFutures;

import dagger.Lazy;

import java8.util.concurrent.CompletableFuture;

/**
 * Runs device registration again: fetches new registration info through {@link AuthManager}
 * and requests a token with it.
 */
public class RegistrationFlow {

  AuthManager authManager;
  Lazy<AuthFlow> authFlow;
  CallFutures callFutures;
  RegistrationClient registrationClient;

  public RegistrationFlow() {
    ComponentHolder.get().init(this);
  }

  public CompletableFuture<Named> startRegistration() {
    return authManager.fetchRegistrationInfo(null)
        .thenCompose(info -> registrationClient.requestRegistration(info));
  }


}
