/*
 * Supplies the application Context from AppModule.provideAppContext, throwing NullPointerException
 * on null. Nothing caches it: the component uses this factory bare, so each get() calls the module
 * again.
 */
package com.bralador.authenticator.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesContextFactory implements Factory<Context> {
  private final AppModule module;

  public ProvidesContextFactory(AppModule module) {
    this.module = module;
  }

  public static ProvidesContextFactory create(AppModule module) {
    return new ProvidesContextFactory(module);
  }

  public static Context provideContext(AppModule module) {
    return Preconditions.checkNotNull(module.provideAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context get() {
    return provideContext(module);
  }
}
