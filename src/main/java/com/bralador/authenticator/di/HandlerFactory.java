/*
 * Supplies the Handler that AppModule.provideMainHandler returns and rejects null with a
 * NullPointerException. The component calls the static provideHandler directly, so each AuthFlow
 * injection asks the module anew.
 */
package com.bralador.authenticator.di;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("cast")
public final class HandlerFactory implements Factory<Handler> {
  private final AppModule module;

  public HandlerFactory(AppModule module) {
    this.module = module;
  }

  public static Handler provideHandler(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMainHandler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Handler get() {
    return provideHandler(module);
  }
}
