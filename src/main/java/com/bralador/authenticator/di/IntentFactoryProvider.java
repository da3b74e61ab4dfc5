/*
 * Supplies an IntentFactory by delegating to AppModule.provideIntentFactory and refusing null. The
 * instance created by create(module) holds one module. Each get() passes through the static
 * method, which asks the module again rather than reusing an earlier result.
 */
package com.bralador.authenticator.di;

import com.bralador.authenticator.platform.IntentFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IntentFactoryProvider implements Factory<IntentFactory> {
  private final AppModule module;

  public IntentFactoryProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public IntentFactory get() {
    return provideIntentFactory(module);
  }

  public static IntentFactoryProvider create(AppModule module) {
    return new IntentFactoryProvider(module);
  }

  /**
   * If provideIntentFactory() returns null, this throws NullPointerException with the message
   * below.
   */
  public static IntentFactory provideIntentFactory(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideIntentFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
