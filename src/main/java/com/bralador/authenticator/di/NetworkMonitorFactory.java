/*
 * Supplies a CallFutures object by delegating to AppModule.provideCallFutures and rejecting null.
 * An instance keeps the module it was created with. get() calls the static method each time, so
 * every request reaches the module again and this class caches nothing.
 */
package com.bralador.authenticator.di;

import com.bralador.authenticator.utils.CallFutures;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkMonitorFactory implements Factory<CallFutures> {
  private final AppModule module;

  public NetworkMonitorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CallFutures get() {
    return provideCallFutures(module);
  }

  public static NetworkMonitorFactory create(AppModule module) {
    return new NetworkMonitorFactory(module);
  }

  /**
   * If provideCallFutures() returns null, this throws NullPointerException with the message
   * below.
   */
  public static CallFutures provideCallFutures(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideCallFutures(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
