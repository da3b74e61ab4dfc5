/*
 * Adapts AppModule.provideAuthFlow to Dagger's Factory interface: get() forwards to the static
 * provideAuthFlow with the stored module, asking the module afresh on every call.
 */
package com.bralador.authenticator.di;

import com.bralador.authenticator.browser.AuthFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the AuthFlow from provideAuthFlow. The component caches it, so every injection
 * shares one.
 */
public final class ProvidesRepositoryFactory implements Factory<AuthFlow> {
  private final AppModule module;

  public ProvidesRepositoryFactory(AppModule module) {
    this.module = module;
  }

  public static ProvidesRepositoryFactory create(AppModule module) {
    return new ProvidesRepositoryFactory(module);
  }

  /**
   * A null from the module becomes a NullPointerException carrying the message below.
   */
  public static AuthFlow provideAuthFlow(AppModule module) {
    return Preconditions.checkNotNull(module.provideAuthFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AuthFlow get() {
    return provideAuthFlow(module);
  }
}
