/*
 * Adapts AppModule.provideConnectionPreferences to a Factory. get() passes the stored module to
 * the static method, which asks the module anew on each call and turns a null result into a
 * NullPointerException.
 */
package com.bralador.authenticator.di;

import com.bralador.authenticator.utils.ConnectionPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ConnectionPreferences from provideConnectionPreferences. The component caches it, and it
 * also feeds the UserStore.
 */
public final class ProvidesPreferencesFactory implements Factory<ConnectionPreferences> {
  private final AppModule module;

  public ProvidesPreferencesFactory(AppModule module) {
    this.module = module;
  }

  public static ProvidesPreferencesFactory create(AppModule module) {
    return new ProvidesPreferencesFactory(module);
  }

  /**
   * Callable without a factory instance, given just the module.
   */
  public static ConnectionPreferences provideConnectionPreferences(AppModule module) {
    return Preconditions.checkNotNull(module.provideConnectionPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ConnectionPreferences get() {
    return provideConnectionPreferences(module);
  }
}
