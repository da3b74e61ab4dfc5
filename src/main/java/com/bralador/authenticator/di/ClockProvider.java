/*
 * Supplies a Clock by asking AppModule.provideClock and refusing null. create(module) binds the
 * module once. get() repeats the module call each time, so any sharing of one Clock depends on the
 * module.
 */
package com.bralador.authenticator.di;

import com.bralador.authenticator.platform.Clock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClockProvider implements Factory<Clock> {
  private final AppModule module;

  public ClockProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public Clock get() {
    return provideClock(module);
  }

  public static ClockProvider create(AppModule module) {
    return new ClockProvider(module);
  }

  /**
   * If provideClock() returns null, this throws NullPointerException with the message below.
   */
  public static Clock provideClock(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideClock(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
