/*
 * Builds the UserStore<String> by passing a Context and ConnectionPreferences to
 * AppModule.provideUserStore. The factory holds providers rather than values, so nothing is
 * fetched until get(). get() then pulls one of each and forwards them through the static method.
 * The component wraps this factory in DoubleCheck, so that happens once per component.
 */
package com.bralador.authenticator.di;

import android.content.Context;

import com.bralador.authenticator.utils.ConnectionPreferences;

import auth.core.UserStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidesCacheFactory implements Factory<UserStore<String>> {
  private final AppModule module;
  private final Provider<Context> contextProvider;
  private final Provider<ConnectionPreferences> connectionPreferencesProvider;

  public ProvidesCacheFactory(AppModule module, Provider<Context> contextProvider, Provider<ConnectionPreferences> connectionPreferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.connectionPreferencesProvider = connectionPreferencesProvider;
  }

  public static ProvidesCacheFactory create(AppModule module, Provider<Context> contextProvider, Provider<ConnectionPreferences> connectionPreferencesProvider) {
    return new ProvidesCacheFactory(module, contextProvider, connectionPreferencesProvider);
  }

  /**
   * A null from provideUserStore becomes a NullPointerException.
   */
  public static UserStore<String> provideUserStore(AppModule module, Context context, ConnectionPreferences connectionPreferences) {
    return Preconditions.checkNotNull(module.provideUserStore(context, connectionPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserStore<String> get() {
    // Both providers are read on every call here; with the component's wiring, the Context comes
    // fresh from the module while the preferences come from their cache.
    return provideUserStore(module, contextProvider.get(), connectionPreferencesProvider.get());
  }
}
