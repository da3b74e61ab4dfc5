/*
 * Supplies a RegistrationClient by calling AppModule.provideRegistrationClient and refusing null.
 * create(module) binds the module for the instance's lifetime. Every get() delegates to the static
 * method, so the module is consulted on each request, and any sharing of one client is decided by
 * the module.
 */
package com.bralador.authenticator.di;

import com.bralador.authenticator.auth.registration.RegistrationClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TokenStoreFactory implements Factory<RegistrationClient> {
  private final AppModule module;

  public TokenStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RegistrationClient get() {
    return provideRegistrationClient(module);
  }

  public static TokenStoreFactory create(AppModule module) {
    return new TokenStoreFactory(module);
  }

  /**
   * If provideRegistrationClient() returns null, this throws NullPointerException with the message
   * below.
   */
  public static RegistrationClient provideRegistrationClient(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideRegistrationClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
