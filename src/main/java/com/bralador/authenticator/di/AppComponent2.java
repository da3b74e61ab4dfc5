/*
 * Wires the app's objects together from one AppModule. The Builder takes the module, and the
 * constructor runs initialize() to set up one provider per shared dependency. Each public init
 * overload then fills the fields of an object that was created elsewhere. Every provider except
 * the Context one is wrapped in DoubleCheck, so the first get() builds the value and every later
 * injection within this component receives that same instance. The AuthManager, the Handler and
 * the push notification helper are instead fetched straight from the module on each injection.
 * Several targets receive a Lazy handle instead of a value, which postpones building that
 * dependency until the target first reads it.
 */
package com.bralador.authenticator.di;

import android.content.Context;

import com.bralador.authenticator.AuthenticatorApp;
import com.bralador.authenticator.AuthenticatorAppInjector;
import com.bralador.authenticator.android_services.PushNotificationActionReceiver;
import com.bralador.authenticator.android_services.PushNotificationActionReceiverInjector;
import com.bralador.authenticator.android_services.PushNotificationHelper;
import com.bralador.authenticator.android_services.PushNotificationHelperInjector;
import com.bralador.authenticator.android_services.PushNotificationListenerServiceQtn;
import com.bralador.authenticator.android_services.PushNotificationListenerServiceQtnInjector;
import com.bralador.authenticator.auth.manager.AuthManager;
import com.bralador.authenticator.auth.manager.AuthManagerInjector;
import com.bralador.authenticator.auth.registration.RegistrationClient;
import com.bralador.authenticator.auth.registration.RegistrationClientInjector;
import com.bralador.authenticator.auth.registration.RegistrationFlow;
import com.bralador.authenticator.auth.registration.RegistrationFlowInjector;
import com.bralador.authenticator.browser.AuthFlow;
import com.bralador.authenticator.browser.AuthFlowInjector;
import com.bralador.authenticator.browser.PendingAuthStore;
import com.bralador.authenticator.browser.PendingAuthStoreInjector;
import com.bralador.authenticator.nextgen.BaseAuthActivityInjector;
import com.bralador.authenticator.nextgen.LandingActivity;
import com.bralador.authenticator.nextgen.LandingActivityInjector;
import com.bralador.authenticator.nextgen.LoginRedirectActivity;
import com.bralador.authenticator.nextgen.LoginRedirectActivityInjector;
import com.bralador.authenticator.nextgen.MainActivity;
import com.bralador.authenticator.nextgen.MainActivityInjector;
import com.bralador.authenticator.nextgen.dialogs.AppStartFailedDialog;
import com.bralador.authenticator.nextgen.dialogs.BaseDialogFragment;
import com.bralador.authenticator.nextgen.dialogs.BaseDialogFragmentInjector;
import com.bralador.authenticator.nextgen.dialogs.DeviceNotFoundDialog;
import com.bralador.authenticator.nextgen.dialogs.DeviceNotFoundDialogInjector;
import com.bralador.authenticator.nextgen.dialogs.UpgradeRequiredDialog;
import com.bralador.authenticator.nextgen.dialogs.UpgradeRequiredDialogInjector;
import com.bralador.authenticator.nextgen.fragments.ApprovedFragment;
import com.bralador.authenticator.nextgen.fragments.ApprovedFragment_MembersInjector;
import com.bralador.authenticator.nextgen.fragments.DeniedFragment;
import com.bralador.authenticator.nextgen.fragments.DeniedFragment_MembersInjector;
import com.bralador.authenticator.nextgen.fragments.PendingApprovalFragment;
import com.bralador.authenticator.nextgen.fragments.ProviderInjector;
import com.bralador.authenticator.nextgen.fragments.SettingsFragmentInjector;
import com.bralador.authenticator.nextgen.fragments.UserListAdapter;
import com.bralador.authenticator.nextgen.fragments.UserListAdapter_MembersInjector;
import com.bralador.authenticator.nextgen.fragments.UsersFragment;
import com.bralador.authenticator.nextgen.helpers.AuthEventPresenter;
import com.bralador.authenticator.nextgen.helpers.AuthEventPresenter_MembersInjector;
import com.bralador.authenticator.nextgen.helpers.DebugInfoDialog;
import com.bralador.authenticator.nextgen.helpers.DebugInfoDialog_MembersInjector;
import com.bralador.authenticator.nextgen.helpers.EnvironmentPickerDialog;
import com.bralador.authenticator.nextgen.helpers.EnvironmentPickerDialog_MembersInjector;
import com.bralador.authenticator.platform.ApiClientFactory;
import com.bralador.authenticator.platform.Clock;
import com.bralador.authenticator.platform.IntentFactory;
import com.bralador.authenticator.platform.PendingIntentFactory;
import com.bralador.authenticator.platform.UriParser;
import com.bralador.authenticator.update.UpdateChecker;
import com.bralador.authenticator.update.UpdateCheckerInjector;
import com.bralador.authenticator.update2.AppUpdatePrefs;
import com.bralador.authenticator.update2.AppUpdatePrefsInjector;
import com.bralador.authenticator.utils.AppDataWiper;
import com.bralador.authenticator.utils.AppDataWiperInjector;
import com.bralador.authenticator.utils.CallFutures;
import com.bralador.authenticator.utils.ConnectionPreferences;
import com.bralador.authenticator.utils.GifView;
import com.bralador.authenticator.utils.GifViewInjector;
import com.bralador.authenticator.utils.KeyManager;
import com.bralador.authenticator.utils.NotificationHelper;
import com.bralador.authenticator.utils.SessionRestarter;
import com.bralador.authenticator.utils.SessionRestarterInjector;
import com.bralador.authenticator.utils.SystemInfoProvider;
import com.bralador.authenticator.utils.TimeFormatter;
import com.bralador.authenticator.utils.TimeFormatterInjector;
import com.bralador.authenticator.utils.TokenGenerator;

import org.greenrobot.eventbus.EventBus;

import auth.core.UserStore;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppComponent2 implements AppComponent {
  /**
   * The same module given to the Builder. Besides feeding the factories in initialize(), the
   * inject methods read it directly whenever they fetch an AuthManager, a Handler or a push
   * notification helper for each injection.
   */
  private final AppModule module;

  /**
   * Assigned once in initialize() and not changed afterwards. Unlike every other provider field,
   * this one is not DoubleCheck-wrapped, so each get() asks the module for the Context again. It
   * is handed only to the UserStore and SessionRestarter factories.
   */
  private Provider<Context> contextProvider;
  private Provider<ConnectionPreferences> connectionPreferencesProvider;
  private Provider<EventBus> eventBusProvider;
  private Provider<UpdateChecker> updateCheckerProvider;
  private Provider<UserStore<String>> userStoreProvider;
  private Provider<AuthFlow> authFlowProvider;
  private Provider<TimeFormatter> timeFormatterProvider;
  private Provider<NotificationHelper> notificationHelperProvider;
  private Provider<AppUpdatePrefs> appUpdatePrefsProvider;
  private Provider<Clock> clockProvider;
  private Provider<SessionRestarter> sessionRestarterProvider;
  private Provider<IntentFactory> intentFactoryProvider;
  private Provider<UriParser> uriParserProvider;
  private Provider<PendingAuthStore> pendingAuthStoreProvider;
  private Provider<TokenGenerator> tokenGeneratorProvider;
  private Provider<ApiClientFactory> apiClientFactoryProvider;
  private Provider<CallFutures> callFuturesProvider;
  private Provider<RegistrationFlow> registrationFlowProvider;
  private Provider<RegistrationClient> registrationClientProvider;
  private Provider<AppDataWiper> appDataWiperProvider;
  private Provider<KeyManager> keyManagerProvider;
  private Provider<PendingIntentFactory> pendingIntentFactoryProvider;
  private Provider<SystemInfoProvider> systemInfoProviderProvider;



  /**
   * Private, so the Builder is the only caller and module has already been checked for null.
   * initialize() only creates provider wrappers, so no dependency is built here.
   */
  private AppComponent2(AppModule module) {
    this.module = module;
    initialize(module);
  }

  /**
   * Entry point for creating the component, used as ComponentHolder.init does:
   * builder().module(m).build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Field order matters only where a factory takes another provider field as an argument, because
   * create() receives that field's value at the moment it is called. DoubleCheck.provider does not
   * call the wrapped factory; the first get() does, and every later get() returns that cached
   * result.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule module) {

    // A single EventBus: every activity, fragment, dialog and helper injected below with an event
    // bus gets this one instance, so they all post and subscribe on the same bus.
    this.eventBusProvider = DoubleCheck.provider(EventBusFactory.create(module));

    // Left uncached: ProvidesContextFactory calls module.provideAppContext on every get() and
    // throws NullPointerException if that returns null.
    this.contextProvider = ProvidesContextFactory.create(module);

    this.connectionPreferencesProvider =
        DoubleCheck.provider(ProvidesPreferencesFactory.create(module));

    // Takes contextProvider and connectionPreferencesProvider, both assigned above. The context
    // is fetched only once, when the UserStore itself is first built.
    this.userStoreProvider = DoubleCheck.provider(ProvidesCacheFactory.create(module, contextProvider, connectionPreferencesProvider));

    // The cached AuthFlow reaches targets in two ways. MainActivity and LoginRedirectActivity call
    // get() during injection, which builds it at once. AuthManager, RegistrationFlow and
    // LandingActivity instead get a DoubleCheck.lazy handle. Either way they end up with this same
    // instance.
    this.authFlowProvider =
        DoubleCheck.provider(ProvidesRepositoryFactory.create(module));

    this.notificationHelperProvider =
        DoubleCheck.provider(ResourceProviderFactory.create(module));

    // Cached UpdateChecker. AuthenticatorApp, PushNotificationListenerServiceQtn, LandingActivity
    // and MainActivity each call get() during injection, so whichever is injected first triggers
    // its construction.
    this.updateCheckerProvider =
        DoubleCheck.provider(AppModule_ProvideContextHelperFactory.create(module));

    // This cached TimeFormatter is what PendingApprovalFragment receives as its date formatter.
    this.timeFormatterProvider =
        DoubleCheck.provider(PreferencesFactory.create(module));

    // Five inject methods read AppUpdatePrefs directly with get(); AppDataWiper alone takes it
    // through a Lazy. The SessionRestarter factory also takes this provider.
    appUpdatePrefsProvider = DoubleCheck.provider(LockManagerFactory.create(module));

    this.clockProvider = DoubleCheck.provider(ClockProvider.create(module));

    // Depends on three providers assigned earlier. Moving this line above appUpdatePrefsProvider
    // or clockProvider would hand the factory a null provider.
    this.sessionRestarterProvider = DoubleCheck.provider(ProvidesUtilsFactory.create(module, contextProvider, appUpdatePrefsProvider, clockProvider));

    // The providers from here to the end take only the module, so their order among themselves can
    // change without effect.
    this.intentFactoryProvider = DoubleCheck.provider(IntentFactoryProvider.create(module));

    this.uriParserProvider = DoubleCheck.provider(AppModule_ProvideThemeManagerFactory.create(module));

    this.pendingAuthStoreProvider =
        DoubleCheck.provider(ViewModelProvider.create(module ));

    this.tokenGeneratorProvider =
        DoubleCheck.provider(SessionStoreFactory.create(module));

    this.apiClientFactoryProvider =
        DoubleCheck.provider(ApiClientProvider.create(module));

    this.callFuturesProvider =
            DoubleCheck.provider(NetworkMonitorFactory.create(module));

    this.registrationFlowProvider =
            DoubleCheck.provider(AuthApiFactory.create(module));

    // Read with get() by both AuthManager and RegistrationFlow, so they share one
    // RegistrationClient.
    this.registrationClientProvider =
            DoubleCheck.provider(TokenStoreFactory.create(module));

    this.appDataWiperProvider =
        DoubleCheck.provider(AccountStoreFactory.create(module));

    this.keyManagerProvider =
            DoubleCheck.provider(LoggerFactory.create(module));

    this.pendingIntentFactoryProvider =
            DoubleCheck.provider(PendingIntentProvider.create(module));

    this.systemInfoProviderProvider =
            DoubleCheck.provider(AppConfigFactory.create(module));
  }

  /**
   * Calling get() here builds the UpdateChecker during app injection if nothing has built it yet.
   */
  private AuthenticatorApp injectAuthenticatorApp(AuthenticatorApp instance) {
    AuthenticatorAppInjector.injectUpdateChecker(
        instance, updateCheckerProvider.get());
    return instance;
  }

  /**
   * Every dependency comes from a cached provider, so all receivers share these instances.
   * PushNotificationHelper also takes the same five.
   */
  private PushNotificationActionReceiver injectPushNotificationActionReceiver(
      PushNotificationActionReceiver instance) {
    PushNotificationActionReceiverInjector.injectUserStore(
        instance, userStoreProvider.get());
    PushNotificationActionReceiverInjector.injectUpdatePrefs(
            instance, appUpdatePrefsProvider.get());
    PushNotificationActionReceiverInjector.injectNotificationHelper(
        instance, notificationHelperProvider.get());
    PushNotificationActionReceiverInjector.injectIntentFactory(
            instance, intentFactoryProvider.get());
    PushNotificationActionReceiverInjector.injectPendingIntentFactory(
            instance, pendingIntentFactoryProvider.get());
    return instance;
  }

  private PushNotificationListenerServiceQtn injectPushNotificationListenerServiceQtn(
          PushNotificationListenerServiceQtn instance) {
    PushNotificationListenerServiceQtnInjector.injectUpdateChecker(
            instance, updateCheckerProvider.get());
    PushNotificationListenerServiceQtnInjector.injectUserStore(
            instance, userStoreProvider.get());
    // Not held in a provider field: AndroidServicesFactory is called with the module on each
    // injection of this service.
    PushNotificationListenerServiceQtnInjector.injectPushNotificationHelper(
            instance, AndroidServicesFactory.providePushNotificationHelper(module));
    return instance;
  }

  private PushNotificationHelper injectPushNotificationHelper(
          PushNotificationHelper instance) {
    PushNotificationHelperInjector.injectUserStore(
            instance, userStoreProvider.get());
    PushNotificationHelperInjector.injectIntentFactory(
            instance, intentFactoryProvider.get());
    PushNotificationHelperInjector.injectPendingIntentFactory(
            instance, pendingIntentFactoryProvider.get());
    PushNotificationHelperInjector.injectNotificationHelper(
            instance, notificationHelperProvider.get());
    PushNotificationHelperInjector.injectUpdatePrefs(
            instance, appUpdatePrefsProvider.get());
    return instance;
  }

  /**
   * AuthFlow gets nine members. Seven come from cached providers and are shared, while the
   * AuthManager and Handler are requested from the module on each call of this method.
   */
  private AuthFlow injectAuthFlow(AuthFlow instance) {
    AuthFlowInjector.injectEventBus(
            instance, eventBusProvider.get());
    AuthFlowInjector.injectIntentFactory(
            instance, intentFactoryProvider.get());
    AuthFlowInjector.injectUriParser(
            instance, uriParserProvider.get());
    AuthFlowInjector.injectPendingRequests(
            instance, pendingAuthStoreProvider.get());
    AuthFlowInjector.injectUserStore(
            instance, userStoreProvider.get());
    // provideAuthManager calls module.provideAuthManager directly. A null result throws
    // NullPointerException here, which leaves the five members set above in place and the
    // remaining three unset.
    AuthFlowInjector.injectAuthManager(
            instance, ProvidesInterceptorFactory.provideAuthManager(module));
    AuthFlowInjector.injectCodeChallengeGenerator(
            instance, tokenGeneratorProvider.get());
    AuthFlowInjector.injectConnectionPreferences(
            instance, connectionPreferencesProvider.get());
    // HandlerFactory.provideHandler asks module.provideMainHandler on every injection and throws
    // NullPointerException on null.
    AuthFlowInjector.injectHandler(
            instance, HandlerFactory.provideHandler(module));
    return instance;
  }

  private PendingAuthStore injectPendingAuthStore(PendingAuthStore instance) {
      PendingAuthStoreInjector.injectTokenGenerator(
              instance, tokenGeneratorProvider.get());
      return instance;
  }

  /**
   * All six dependencies are cached, so this UpdateChecker shares its event bus, prefs and
   * notification helper with the activities and receivers.
   */
  private UpdateChecker injectUpdateChecker(UpdateChecker instance) {
      UpdateCheckerInjector.injectApiClientFactory(
              instance, apiClientFactoryProvider.get());
      UpdateCheckerInjector.injectCallFutures(
              instance, callFuturesProvider.get());
      UpdateCheckerInjector.injectEventBus(
              instance, eventBusProvider.get());
      UpdateCheckerInjector.injectUpdatePrefs(
              instance, appUpdatePrefsProvider.get());
      UpdateCheckerInjector.injectConnectionPreferences(
              instance, connectionPreferencesProvider.get());
      UpdateCheckerInjector.injectNotificationHelper(
              instance, notificationHelperProvider.get());
      return instance;
  }

  /**
   * The AuthFlow is wrapped in DoubleCheck.lazy, so injecting an AuthManager does not build it;
   * the first Lazy.get() does, or returns the instance authFlowProvider already cached. The
   * RegistrationClient, by contrast, is built now if it is not yet cached.
   */
  private AuthManager injectAuthManager(AuthManager instance) {
      AuthManagerInjector.injectAuthFlow(
              instance, DoubleCheck.lazy(authFlowProvider));
      AuthManagerInjector.injectRegistrationClient(
              instance, registrationClientProvider.get());
      return instance;
  }

  private RegistrationClient injectRegistrationClient(RegistrationClient instance) {
      RegistrationClientInjector.injectApiClientFactory(
              instance, apiClientFactoryProvider.get());
      RegistrationClientInjector.injectUpdatePrefs(
              instance, appUpdatePrefsProvider.get());
      RegistrationClientInjector.injectCallFutures(
              instance, callFuturesProvider.get());
      // Postpones building the RegistrationFlow until the client first reads the Lazy.
      // RegistrationFlow's own inject method in turn takes a RegistrationClient from
      // registrationClientProvider.
      RegistrationClientInjector.injectRegistrationFlow(
              instance, DoubleCheck.lazy(registrationFlowProvider));
      RegistrationClientInjector.injectConnectionPreferences(
              instance, connectionPreferencesProvider.get());
      return instance;
  }

  /**
   * Mixes three access styles: a fresh module call for the AuthManager, cached get() for the
   * client and futures, and a Lazy for the AuthFlow.
   */
  private RegistrationFlow injectRegistrationFlow(RegistrationFlow instance) {
      RegistrationFlowInjector.injectAuthManager(
              instance, ProvidesInterceptorFactory.provideAuthManager(module));
      RegistrationFlowInjector.injectRegistrationClient(
              instance, registrationClientProvider.get());
      RegistrationFlowInjector.injectCallFutures(
              instance, callFuturesProvider.get());
      RegistrationFlowInjector.injectAuthFlow(
              instance, DoubleCheck.lazy(authFlowProvider));
      return instance;
  }

  /**
   * AppUpdatePrefs receives the AppDataWiper eagerly, while injectAppDataWiper below takes
   * AppUpdatePrefs only as a Lazy.
   */
  private AppUpdatePrefs injectAppUpdatePrefs(AppUpdatePrefs instance) {
      AppUpdatePrefsInjector.injectAppDataWiper(
              instance, appDataWiperProvider.get());
      return instance;
  }

  /**
   * BaseAuthActivityInjector sets the event bus, then LandingActivityInjector sets the rest.
   * Unlike in MainActivity, the AuthFlow is a Lazy, so injecting the landing screen does not build
   * it.
   */
  private LandingActivity injectLandingActivity(LandingActivity instance) {
      BaseAuthActivityInjector.injectEventBus(
              instance, eventBusProvider.get());
      LandingActivityInjector.injectUserStore(
              instance, userStoreProvider.get());
      LandingActivityInjector.injectAuthFlow(
              instance, DoubleCheck.lazy(authFlowProvider));
      LandingActivityInjector.injectNotificationHelper(
              instance, notificationHelperProvider.get());
      LandingActivityInjector.injectUpdateChecker(
              instance, updateCheckerProvider.get());
      return instance;
  }

  /**
   * Sets the event bus through LoginRedirectActivityInjector rather than BaseAuthActivityInjector,
   * and builds the AuthFlow now with get().
   */
  private LoginRedirectActivity injectLoginRedirectActivity(LoginRedirectActivity instance) {
      LoginRedirectActivityInjector.injectEventBus(
              instance, eventBusProvider.get());
      LoginRedirectActivityInjector.injectAuthFlow(
              instance, authFlowProvider.get());
      return instance;
  }

  /**
   * Same members as LandingActivity, but the AuthFlow is fetched with get(), so it is built here
   * if it is not cached yet.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
      BaseAuthActivityInjector.injectEventBus(
              instance, eventBusProvider.get());
      MainActivityInjector.injectUserStore(
              instance, userStoreProvider.get());
      MainActivityInjector.injectAuthFlow(
              instance, authFlowProvider.get());
      MainActivityInjector.injectNotificationHelper(
              instance, notificationHelperProvider.get());
      MainActivityInjector.injectUpdateChecker(
              instance, updateCheckerProvider.get());
      return instance;
  }

  /**
   * Only the event bus. Each dialog subclass below repeats this step itself before adding its own
   * members, so none relies on this method being called as well.
   */
  private BaseDialogFragment injectBaseDialogFragment(BaseDialogFragment instance) {
      BaseDialogFragmentInjector.injectEventBus(
              instance, eventBusProvider.get());
      return instance;
  }

  private DeviceNotFoundDialog injectDeviceNotFoundDialog(DeviceNotFoundDialog instance) {
      BaseDialogFragmentInjector.injectEventBus(
              instance, eventBusProvider.get());
      DeviceNotFoundDialogInjector.injectAppRestarter(
              instance, sessionRestarterProvider.get());
      return instance;
  }

  /**
   * Sets the event bus like the other dialogs, but passes the SessionRestarter through the
   * instance's own setAppRestarter instead of an injector class.
   */
  private AppStartFailedDialog injectAppStartFailedDialog(AppStartFailedDialog instance) {
      BaseDialogFragmentInjector.injectEventBus(
              instance, eventBusProvider.get());
      instance.setAppRestarter(sessionRestarterProvider.get());
      return instance;
  }

  private UpgradeRequiredDialog injectUpgradeRequiredDialog(UpgradeRequiredDialog instance) {
      BaseDialogFragmentInjector.injectEventBus(
              instance, eventBusProvider.get());
      UpgradeRequiredDialogInjector.injectUpdatePrefs(
              instance, appUpdatePrefsProvider.get());
      return instance;
  }

  private ApprovedFragment injectApprovedFragment(ApprovedFragment instance) {
      ApprovedFragment_MembersInjector.injectEventBus(
              instance, eventBusProvider.get());
      return instance;
  }

  private DeniedFragment injectDeniedFragment(DeniedFragment instance) {
      DeniedFragment_MembersInjector.injectEventBus(
              instance, eventBusProvider.get());
      return instance;
  }

  /**
   * PendingApprovalFragment is filled through SettingsFragmentInjector with the event bus, the
   * user store and the cached TimeFormatter as its date formatter.
   */
  private PendingApprovalFragment injectPendingApprovalFragment(PendingApprovalFragment instance) {
      SettingsFragmentInjector.injectEventBus(
              instance, eventBusProvider.get());
      SettingsFragmentInjector.injectUserStore(
              instance, userStoreProvider.get());
      SettingsFragmentInjector.injectDateFormatter(
              instance, timeFormatterProvider.get());
      return instance;
  }

  private UserListAdapter injectUserListAdapter(UserListAdapter instance) {
      UserListAdapter_MembersInjector.injectEventBus(
              instance, eventBusProvider.get());
      return instance;
  }

  /**
   * UsersFragment is filled through ProviderInjector with the event bus and user store.
   */
  private UsersFragment injectUsersFragment(UsersFragment instance) {
      ProviderInjector.injectEventBus(
              instance, eventBusProvider.get());
      ProviderInjector.injectUserStore(
              instance, userStoreProvider.get());
      return instance;
  }

  private AuthEventPresenter injectAuthEventPresenter(AuthEventPresenter instance) {
      AuthEventPresenter_MembersInjector.injectEventBus(
              instance, eventBusProvider.get());
      AuthEventPresenter_MembersInjector.injectUserStore(
              instance, userStoreProvider.get());
      return instance;
  }

  /**
   * DebugInfoDialog and EnvironmentPickerDialog share the cached ConnectionPreferences instance;
   * only the picker also gets the SessionRestarter.
   */
  private DebugInfoDialog injectDebugInfoDialog(DebugInfoDialog instance) {
      DebugInfoDialog_MembersInjector.injectConnPrefs(
              instance, connectionPreferencesProvider.get());
      DebugInfoDialog_MembersInjector.injectUserStore(
              instance, userStoreProvider.get());
      return instance;
  }

  private EnvironmentPickerDialog injectEnvironmentPickerDialog(EnvironmentPickerDialog instance) {
      EnvironmentPickerDialog_MembersInjector.injectConnPrefs(
              instance, connectionPreferencesProvider.get());
      EnvironmentPickerDialog_MembersInjector.injectAppRestarter(
              instance, sessionRestarterProvider.get());
      return instance;
  }

  /**
   * This Clock is the same cached instance that ProvidesUtilsFactory hands to the module when
   * building the SessionRestarter.
   */
  private GifView injectGifView(GifView instance) {
      GifViewInjector.injectClock(
              instance, clockProvider.get());
      return instance;
  }

  /**
   * The target here gets the user store and connection preferences. The cached one in
   * sessionRestarterProvider is built separately by the module from the Context, AppUpdatePrefs
   * and Clock.
   */
  private SessionRestarter injectSessionRestarter(SessionRestarter instance) {
      SessionRestarterInjector.injectUserStore(
              instance, userStoreProvider.get());
      SessionRestarterInjector.injectConnectionPreferences(
              instance, connectionPreferencesProvider.get());
      return instance;
  }

  /**
   * AppUpdatePrefs is passed as a Lazy, so injecting the wiper does not build it; KeyManager and
   * TokenGenerator are fetched now.
   */
  private AppDataWiper injectAppDataWiper(AppDataWiper instance) {
      AppDataWiperInjector.injectUpdatePrefs(
              instance, DoubleCheck.lazy(appUpdatePrefsProvider));
      AppDataWiperInjector.injectKeyManager(
              instance, keyManagerProvider.get());
      AppDataWiperInjector.injectTokenGenerator(
              instance, tokenGeneratorProvider.get());
      return instance;
  }

  /**
   * Supplies the SystemInfoProvider, the only member this method sets.
   */
  private TimeFormatter injectTimeFormatter(TimeFormatter instance) {
      TimeFormatterInjector.injectSystemInfo(
              instance, systemInfoProviderProvider.get());
      return instance;
  }

  /**
   * Collects the required AppModule. build() can be called more than once, and each call yields a
   * new component with its own caches, so two builds give two separate sets of shared instances.
   */
  public static final class Builder {
    private AppModule module;

    private Builder() {}

    public AppComponent build() {
      // Throws IllegalStateException when module() was never called.
      Preconditions.checkBuilderRequirement(module, AppModule.class);
      return new AppComponent2(module);
    }

    /**
     * Rejects null at once with NullPointerException; a later call replaces the earlier module.
     */
    public Builder module(AppModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }


  /**
   * Each init overload only fills fields on an object created elsewhere and returns nothing. Java
   * picks the overload from the argument's compile-time type, so the target should be passed as
   * its exact class.
   */
  @Override
  public void init(AuthenticatorApp target) {
    injectAuthenticatorApp(target);
  }

  @Override
  public void init(PushNotificationActionReceiver target) {
    injectPushNotificationActionReceiver(target);
  }

  @Override
  public void init(PushNotificationListenerServiceQtn target) {
    injectPushNotificationListenerServiceQtn(target);
  }

  @Override
  public void init(PushNotificationHelper target) {
    injectPushNotificationHelper(target);
  }

  @Override
  public void init(AuthFlow target) {
    injectAuthFlow(target);
  }

  @Override
  public void init(PendingAuthStore target) {
    injectPendingAuthStore(target);
  }

  @Override
  public void init(UpdateChecker target) {
    injectUpdateChecker(target);
  }

  @Override
  public void init(AuthManager target) {
    injectAuthManager(target);
  }

  @Override
  public void init(RegistrationClient target) {
    injectRegistrationClient(target);
  }

  @Override
  public void init(RegistrationFlow target) {
    injectRegistrationFlow(target);
  }

  @Override
  public void init(AppUpdatePrefs target) {
    injectAppUpdatePrefs(target);
  }

  @Override
  public void init(LandingActivity target) {
    injectLandingActivity(target);
  }

  @Override
  public void init(LoginRedirectActivity target) {
    injectLoginRedirectActivity(target);
  }

  @Override
  public void init(MainActivity target) {
    injectMainActivity(target);
  }

  /**
   * Because overloads are chosen at compile time, a dialog subclass passed through a
   * BaseDialogFragment-typed variable lands here and receives only the event bus, none of its
   * subclass members.
   */
  @Override
  public void init(BaseDialogFragment target) {
    injectBaseDialogFragment(target);
  }

  @Override
  public void init(DeviceNotFoundDialog target) {
    injectDeviceNotFoundDialog(target);
  }

  @Override
  public void init(AppStartFailedDialog target) {
    injectAppStartFailedDialog(target);
  }

  @Override
  public void init(UpgradeRequiredDialog target) {
    injectUpgradeRequiredDialog(target);
  }

  @Override
  public void init(ApprovedFragment target) {
    injectApprovedFragment(target);
  }

  @Override
  public void init(DeniedFragment target) {
    injectDeniedFragment(target);
  }

  @Override
  public void init(PendingApprovalFragment target) {
    injectPendingApprovalFragment(target);
  }

  @Override
  public void init(UserListAdapter target) {
    injectUserListAdapter(target);
  }

  @Override
  public void init(UsersFragment target) {
    injectUsersFragment(target);
  }

  @Override
  public void init(AuthEventPresenter target) {
    injectAuthEventPresenter(target);
  }

  @Override
  public void init(DebugInfoDialog target) {
    injectDebugInfoDialog(target);
  }

  @Override
  public void init(EnvironmentPickerDialog target) {
    injectEnvironmentPickerDialog(target);
  }

  @Override
  public void init(GifView target) {
    injectGifView(target);
  }

  @Override
  public void init(SessionRestarter target) {
    injectSessionRestarter(target);
  }

  @Override
  public void init(AppDataWiper target) {
    injectAppDataWiper(target);
  }

  @Override
  public void init(TimeFormatter target) {
    injectTimeFormatter(target);
  }
}
