/*
 * Supplies a PendingIntentFactory by asking AppModule.providePendingIntentFactory and refusing
 * null. The module is bound once through create(module) or the constructor. Each get() goes
 * through the static provider, so the module is consulted anew on every call and this class stores
 * no result.
 */
package com.bralador.authenticator.di;

import com.bralador.authenticator.platform.PendingIntentFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PendingIntentProvider implements Factory<PendingIntentFactory> {
  private final AppModule module;

  public PendingIntentProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public PendingIntentFactory get() {
    return providePendingIntentFactory(module);
  }

  public static PendingIntentProvider create(AppModule module) {
    return new PendingIntentProvider(module);
  }

  /**
   * If providePendingIntentFactory() returns null, this throws NullPointerException with the
   * message below.
   */
  public static PendingIntentFactory providePendingIntentFactory(AppModule instance) {
    return Preconditions.checkNotNull(instance.providePendingIntentFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
