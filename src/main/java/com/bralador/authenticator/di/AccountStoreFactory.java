/*
 * Supplies an AppDataWiper by calling AppModule.provideAppDataWiper and refusing a null result.
 * get() and the static method take the same path, and nothing is cached here, so the module method
 * runs again on every get() call.
 */
package com.bralador.authenticator.di;

import com.bralador.authenticator.utils.AppDataWiper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountStoreFactory implements Factory<AppDataWiper> {
  private final AppModule module;

  public AccountStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppDataWiper get() {
    return provideAppDataWiper(module);
  }

  public static AccountStoreFactory create(AppModule module) {
    return new AccountStoreFactory(module);
  }

  /**
   * If provideAppDataWiper() returns null, this throws NullPointerException with the message
   * below.
   */
  public static AppDataWiper provideAppDataWiper(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideAppDataWiper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
