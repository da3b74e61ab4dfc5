package com.bralador.authenticator.di;

import com.bralador.authenticator.auth.manager.AuthManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Has no create(). The component calls provideAuthManager directly, so each injection asks the
 * module anew.
 */
public final class ProvidesInterceptorFactory implements Factory<AuthManager> {
  private final AppModule module;

  public ProvidesInterceptorFactory(AppModule module) {
    this.module = module;
  }

  /**
   * A null result throws NullPointerException.
   */
  public static AuthManager provideAuthManager(AppModule module) {
    return Preconditions.checkNotNull(module.provideAuthManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AuthManager get() {
    return provideAuthManager(module);
  }
}
