/*
 * Builds the SessionRestarter by handing a Context, AppUpdatePrefs and Clock to
 * AppModule.provideSessionRestarter. It stores providers, not values, so the three dependencies
 * are read only when get() runs; create() and the constructor just keep the references. In the
 * component, the update prefs and clock providers are DoubleCheck-cached, so the SessionRestarter
 * shares those instances with other injectees, while the Context is fetched fresh.
 */
package com.bralador.authenticator.di;

import android.content.Context;

import com.bralador.authenticator.platform.Clock;
import com.bralador.authenticator.update2.AppUpdatePrefs;
import com.bralador.authenticator.utils.SessionRestarter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidesUtilsFactory implements Factory<SessionRestarter> {
  private final AppModule module;
  private final Provider<Context> contextProvider;
  private final Provider<AppUpdatePrefs> appUpdatePrefsProvider;
  private final Provider<Clock> clockProvider;

  public ProvidesUtilsFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<AppUpdatePrefs> appUpdatePrefsProvider,
      Provider<Clock> clockProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appUpdatePrefsProvider = appUpdatePrefsProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * Accepts null providers without complaint; one surfaces only as a NullPointerException when
   * get() dereferences it.
   */
  public static ProvidesUtilsFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<AppUpdatePrefs> appUpdatePrefsProvider,
      Provider<Clock> clockProvider) {
    return new ProvidesUtilsFactory(module, contextProvider, appUpdatePrefsProvider, clockProvider);
  }

  /**
   * Throws NullPointerException with the message below if provideSessionRestarter returns null.
   */
  public static SessionRestarter provideSessionRestarter(AppModule module, Context context, AppUpdatePrefs appUpdatePrefs, Clock clock) {
    return Preconditions.checkNotNull(module.provideSessionRestarter(context, appUpdatePrefs, clock), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SessionRestarter get() {
    // Java evaluates the arguments left to right: Context, then AppUpdatePrefs, then Clock. If any
    // of those calls throws, the module method is never reached.
    return provideSessionRestarter(module, contextProvider.get(), appUpdatePrefsProvider.get(), clockProvider.get());
  }
}
