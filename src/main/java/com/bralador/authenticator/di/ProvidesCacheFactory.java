package com.bralador.authenticator.di;

import android.content.Context;

import com.bralador.authenticator.utils.ConnectionPreferences;

import auth.core.UserStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the string UserStore from a context and ConnectionPreferences. Both inputs are read only
 * inside get(), not at construction, so the given providers just need to be non-null by then.
 */
public final class ProvidesCacheFactory implements Factory<UserStore<String>> {
  private final AppModule module;
  private final Provider<Context> contextProvider;
  private final Provider<ConnectionPreferences> utilsProvider;

  public ProvidesCacheFactory(AppModule module, Provider<Context> contextProvider, Provider<ConnectionPreferences> utilsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.utilsProvider = utilsProvider;
  }

  public static ProvidesCacheFactory create(AppModule module, Provider<Context> contextProvider, Provider<ConnectionPreferences> utilsProvider) {
    return new ProvidesCacheFactory(module, contextProvider, utilsProvider);
  }

  /**
   * A null from provideStringCache becomes a NullPointerException.
   */
  public static UserStore<String> provideCache(AppModule module, Context context, ConnectionPreferences utils) {
    return Preconditions.checkNotNull(module.provideStringCache(context, utils), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserStore<String> get() {
    return provideCache(module, contextProvider.get(), utilsProvider.get());
  }
}
