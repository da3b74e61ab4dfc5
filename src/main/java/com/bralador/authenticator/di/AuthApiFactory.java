/*
 * Supplies a RegistrationFlow from AppModule.provideRegistrationFlow and rejects null. An instance
 * made by create(module) keeps that module for its lifetime. Each get() goes through the static
 * provider, so the module is asked again on every call.
 */
package com.bralador.authenticator.di;

import com.bralador.authenticator.auth.registration.RegistrationFlow;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthApiFactory implements Factory<RegistrationFlow> {
  private final AppModule module;

  public AuthApiFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RegistrationFlow get() {
    return provideRegistrationFlow(module);
  }

  public static AuthApiFactory create(AppModule module) {
    return new AuthApiFactory(module);
  }

  /**
   * If provideRegistrationFlow() returns null, this throws NullPointerException with the message
   * below.
   */
  public static RegistrationFlow provideRegistrationFlow(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideRegistrationFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
