/*
 * Supplies a TokenGenerator from AppModule.provideTokenGenerator and rejects null. The instance
 * keeps the module given at construction. get() goes through the static provider on every call, so
 * the module is asked anew each time and this class holds no generator itself.
 */
package com.bralador.authenticator.di;

import com.bralador.authenticator.utils.TokenGenerator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionStoreFactory implements Factory<TokenGenerator> {
  private final AppModule module;

  public SessionStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TokenGenerator get() {
    return provideTokenGenerator(module);
  }

  public static SessionStoreFactory create(AppModule module) {
    return new SessionStoreFactory(module);
  }

  /**
   * If provideTokenGenerator() returns null, this throws NullPointerException with the message
   * below.
   */
  public static TokenGenerator provideTokenGenerator(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideTokenGenerator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
