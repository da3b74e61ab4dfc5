/*
 * Dagger factory that yields an UpdateChecker by calling AppModule.provideUpdateChecker on the
 * module it was created with.
 */
package com.bralador.authenticator.di;

import com.bralador.authenticator.update.UpdateChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideContextHelperFactory implements Factory<UpdateChecker> {
  private final AppModule module;

  public AppModule_ProvideContextHelperFactory(AppModule module) {
    this.module = module;
  }

  public static AppModule_ProvideContextHelperFactory create(AppModule module) {
    return new AppModule_ProvideContextHelperFactory(module);
  }

  public static UpdateChecker provideUpdateChecker(AppModule module) {
    return Preconditions.checkNotNull(module.provideUpdateChecker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UpdateChecker get() {
    return provideUpdateChecker(module);
  }
}
