/*
 * Supplies an AppUpdatePrefs object by calling AppModule.provideAppUpdatePrefs and rejecting null.
 * The module is bound at construction. get() routes every request through the static provider, so
 * each call reaches the module afresh and nothing is stored here.
 */
package com.bralador.authenticator.di;

import com.bralador.authenticator.update2.AppUpdatePrefs;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LockManagerFactory implements Factory<AppUpdatePrefs> {
  private final AppModule module;

  public LockManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppUpdatePrefs get() {
    return provideAppUpdatePrefs(module);
  }

  public static LockManagerFactory create(AppModule module) {
    return new LockManagerFactory(module);
  }

  /**
   * If provideAppUpdatePrefs() returns null, this throws NullPointerException with the message
   * below.
   */
  public static AppUpdatePrefs provideAppUpdatePrefs(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideAppUpdatePrefs(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
