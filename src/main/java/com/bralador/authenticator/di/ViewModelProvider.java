/*
 * Supplies a PendingAuthStore by delegating to AppModule.providePendingAuthStore and rejecting
 * null. The module is fixed at construction. get() routes each request through the static
 * provider, which asks the module again, so this class caches nothing and passes on the module's
 * object.
 */
package com.bralador.authenticator.di;

import com.bralador.authenticator.browser.PendingAuthStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelProvider implements Factory<PendingAuthStore> {
  private final AppModule module;

  public ViewModelProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public PendingAuthStore get() {
    return providePendingAuthStore(module);
  }

  public static ViewModelProvider create(AppModule module) {
    return new ViewModelProvider(module);
  }

  /**
   * If providePendingAuthStore() returns null, this throws NullPointerException with the message
   * below.
   */
  public static PendingAuthStore providePendingAuthStore(AppModule instance) {
    return Preconditions.checkNotNull(instance.providePendingAuthStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
