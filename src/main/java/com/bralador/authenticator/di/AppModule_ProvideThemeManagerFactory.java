/*
 * Dagger factory that yields a UriParser by calling AppModule.provideUriParser on the module it
 * holds. get() delegates to the static method.
 */
package com.bralador.authenticator.di;

import com.bralador.authenticator.platform.UriParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideThemeManagerFactory implements Factory<UriParser> {
  private final AppModule module;

  public AppModule_ProvideThemeManagerFactory(AppModule module) {
    this.module = module;
  }

  public static AppModule_ProvideThemeManagerFactory create(AppModule module) {
    return new AppModule_ProvideThemeManagerFactory(module);
  }

  public static UriParser provideUriParser(AppModule module) {
    return Preconditions.checkNotNull(module.provideUriParser(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UriParser get() {
    return provideUriParser(module);
  }
}
