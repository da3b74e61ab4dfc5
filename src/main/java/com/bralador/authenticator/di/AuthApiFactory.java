package com.bralador.authenticator.di;

import com.bralador.authenticator.auth.registration.RegistrationFlow;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the RegistrationFlow binding. Nothing is cached, so every get() asks the
 * module again.
 */
public final class AuthApiFactory implements Factory<RegistrationFlow> {
  private final AppModule module;

  public AuthApiFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RegistrationFlow get() {
    return provideAuthApi(module);
  }

  public static AuthApiFactory create(AppModule module) {
    return new AuthApiFactory(module);
  }

  /**
   * If provideTokenStore() returns null, this throws NullPointerException with the message below.
   */
  public static RegistrationFlow provideAuthApi(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideTokenStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
