/*
 * Supplies a KeyManager from AppModule.provideKeyManager, refusing null. create(module) fixes the
 * module. get() and the static method share one path, and the module is called again on every
 * request because this class keeps no result.
 */
package com.bralador.authenticator.di;

import com.bralador.authenticator.utils.KeyManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggerFactory implements Factory<KeyManager> {
  private final AppModule module;

  public LoggerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public KeyManager get() {
    return provideKeyManager(module);
  }

  public static LoggerFactory create(AppModule module) {
    return new LoggerFactory(module);
  }

  /**
   * If provideKeyManager() returns null, this throws NullPointerException with the message below.
   */
  public static KeyManager provideKeyManager(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideKeyManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
