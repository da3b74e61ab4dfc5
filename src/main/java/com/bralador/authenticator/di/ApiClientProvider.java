/*
 * Supplies an ApiClientFactory by asking AppModule for one and refusing null. Callers either build
 * an instance with create(module) and call get(), or call provideApiClientFactory directly. Both
 * routes end in the same module call, which get() repeats on every invocation.
 */
package com.bralador.authenticator.di;

import com.bralador.authenticator.platform.ApiClientFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiClientProvider implements Factory<ApiClientFactory> {
  private final AppModule module;

  public ApiClientProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public ApiClientFactory get() {
    return provideApiClientFactory(module);
  }

  public static ApiClientProvider create(AppModule module) {
    return new ApiClientProvider(module);
  }

  /**
   * If provideApiClientFactory() returns null, this throws NullPointerException with the message
   * below.
   */
  public static ApiClientFactory provideApiClientFactory(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideApiClientFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
