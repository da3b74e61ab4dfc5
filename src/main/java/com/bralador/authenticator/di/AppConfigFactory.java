/*
 * Supplies a SystemInfoProvider by delegating to AppModule.provideSystemInfoProvider and rejecting
 * null. The module is fixed at construction. get() calls the static method each time, so it adds
 * no caching of its own and returns whatever the module hands back.
 */
package com.bralador.authenticator.di;

import com.bralador.authenticator.utils.SystemInfoProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppConfigFactory implements Factory<SystemInfoProvider> {
  private final AppModule module;

  public AppConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SystemInfoProvider get() {
    return provideSystemInfoProvider(module);
  }

  public static AppConfigFactory create(AppModule module) {
    return new AppConfigFactory(module);
  }

  /**
   * If provideSystemInfoProvider() returns null, this throws NullPointerException with the message
   * below.
   */
  public static SystemInfoProvider provideSystemInfoProvider(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideSystemInfoProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
