/*
 * Supplies a TimeFormatter from AppModule.provideTimeFormatter and rejects null. An instance keeps
 * its module from construction. get() delegates to the static method on every call, so this class
 * adds no caching and whether one formatter is shared depends on the module.
 */
package com.bralador.authenticator.di;

import com.bralador.authenticator.utils.TimeFormatter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferencesFactory implements Factory<TimeFormatter> {
  private final AppModule module;

  public PreferencesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TimeFormatter get() {
    return provideTimeFormatter(module);
  }

  public static PreferencesFactory create(AppModule module) {
    return new PreferencesFactory(module);
  }

  /**
   * If provideTimeFormatter() returns null, this throws NullPointerException with the message
   * below.
   */
  public static TimeFormatter provideTimeFormatter(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideTimeFormatter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
