/*
 * Runs sign-in in two asynchronous stages: AuthFlow produces a RegistrationInfo, and
 * registrationClient then exchanges it for a Named result. Both injected fields are set by init in
 * the constructor. A null context argument falls back to the one given at construction.
 */
package com.bralador.authenticator.auth.manager;

import android.content.Context;

import com.bralador.authenticator.auth.registration.RegistrationClient;
import com.bralador.authenticator.browser.AuthFlow;
import com.bralador.authenticator.contracts.Named;
import com.bralador.authenticator.contracts.Tagged;
import com.bralador.authenticator.di.ComponentHolder;

import dagger.Lazy;

import java8.util.concurrent.CompletableFuture;

public class AuthManager implements Tagged {

  Lazy<AuthFlow> authFlow;
  RegistrationClient registrationClient;

  private final Context context;

  public AuthManager(Context context) {
    ComponentHolder.get().init(this);
    this.context = context;
  }

  public CompletableFuture<Named> authenticate(Context context) {
    // thenCompose makes the returned future complete with the registration result, and it fails if
    // either stage fails.
    return fetchRegistrationInfo(context != null? context: this.context)
        .thenCompose(registrationInfo -> registrationClient.registerDevice(registrationInfo));
  }

  public CompletableFuture<RegistrationInfo> fetchRegistrationInfo(Context context) {
    return authFlow.get().startAuthorization(context != null? context: this.context);
  }
}
