package com.bralador.authenticator.di;

import android.content.Context;

import com.bralador.authenticator.platform.Clock;
import com.bralador.authenticator.update2.AppUpdatePrefs;
import com.bralador.authenticator.utils.SessionRestarter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the SessionRestarter from a context, AppUpdatePrefs and Clock. Each get() resolves all
 * three providers and calls the module anew. The component wraps this in DoubleCheck, so that
 * happens only once there.
 */
public final class ProvidesUtilsFactory implements Factory<SessionRestarter> {
  private final AppModule module;
  private final Provider<Context> contextProvider;
  private final Provider<AppUpdatePrefs> tokenStoreProvider;
  private final Provider<Clock> clientProvider;

  public ProvidesUtilsFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<AppUpdatePrefs> tokenStoreProvider,
      Provider<Clock> clientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.clientProvider = clientProvider;
  }

  public static ProvidesUtilsFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<AppUpdatePrefs> tokenStoreProvider,
      Provider<Clock> clientProvider) {
    return new ProvidesUtilsFactory(module, contextProvider, tokenStoreProvider, clientProvider);
  }

  /**
   * Throws NullPointerException with the message below if provideResourceCache returns null.
   */
  public static SessionRestarter provideUtils(AppModule module, Context context, AppUpdatePrefs tokenStore, Clock client) {
    return Preconditions.checkNotNull(module.provideResourceCache(context, tokenStore, client), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SessionRestarter get() {
    return provideUtils(module, contextProvider.get(), tokenStoreProvider.get(), clientProvider.get());
  }
}
