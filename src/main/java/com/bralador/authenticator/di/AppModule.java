/*
 * Supplies Dagger with the app's shared objects, mostly by constructing each class directly and
 * passing the AuthenticatorApp or one of its contexts where a class needs Android access. The app
 * reference set in the constructor is the only state. Every provider is unscoped, so each request
 * builds a new object, except the event bus, which is the process-wide default. Some providers
 * take other bindings as parameters, such as Context, Clock and ConnectionPreferences, and Dagger
 * resolves these from this same module.
 */
package com.bralador.authenticator.di;

import android.content.Context;
import android.os.Handler;

import com.bralador.authenticator.AuthenticatorApp;
import com.bralador.authenticator.android_services.PushNotificationHelper;
import com.bralador.authenticator.auth.manager.AuthManager;
import com.bralador.authenticator.auth.registration.RegistrationClient;
import com.bralador.authenticator.auth.registration.RegistrationFlow;
import com.bralador.authenticator.browser.AuthFlow;
import com.bralador.authenticator.browser.PendingAuthStore;
import com.bralador.authenticator.platform.ApiClientFactory;
import com.bralador.authenticator.platform.Clock;
import com.bralador.authenticator.platform.IntentFactory;
import com.bralador.authenticator.platform.PendingIntentFactory;
import com.bralador.authenticator.platform.UriParser;
import com.bralador.authenticator.update.UpdateChecker;
import com.bralador.authenticator.update2.AppUpdatePrefs;
import com.bralador.authenticator.utils.AppDataWiper;
import com.bralador.authenticator.utils.CallFutures;
import com.bralador.authenticator.utils.ConnectionPreferences;
import com.bralador.authenticator.utils.KeyManager;
import com.bralador.authenticator.utils.NotificationHelper;
import com.bralador.authenticator.utils.SessionRestarter;
import com.bralador.authenticator.utils.SystemInfoProvider;
import com.bralador.authenticator.utils.TimeFormatter;
import com.bralador.authenticator.utils.TokenGenerator;

import org.greenrobot.eventbus.EventBus;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {
    /**
     * Held for the lifetime of the module and read by every provider that needs a context or a
     * looper.
     */
    protected AuthenticatorApp app;

    public AppModule(AuthenticatorApp app) {
        this.app = app;
    }

    /**
     * The Handler is bound to the main looper, so anything posted through it runs on the UI
     * thread.
     */
    @Provides
    public Handler provideMainHandler() {
        return new Handler(app.getMainLooper());
    }

    /**
     * Dagger fills all three parameters from this module, so the restarter gets
     * app.getBaseContext(), a new AppUpdatePrefs and a new Clock.
     */
    @Provides
    public SessionRestarter provideSessionRestarter(Context context, AppUpdatePrefs prefs,
            Clock clock) {
        return new SessionRestarter(context, prefs, clock);
    }

    /**
     * Because this provider is unscoped, it reads the OAuth server URL and basic-auth credentials
     * from a fresh ConnectionPreferences each time a user store is requested.
     */
    @Provides
    public auth.core.UserStore<String> provideUserStore(Context c, ConnectionPreferences prefs) {
        device.registration.KeyValue keyValue = new device.registration.KeyValue(prefs.oauthServerUrl(), prefs.basicAuthCredentials());
        return new sdk.auth.impl.EasUserStore(c, keyValue, null);
    }

    @Provides public AuthFlow provideAuthFlow() {
        return new AuthFlow();
    }

    /**
     * AuthManager, AppDataWiper and AppUpdatePrefs receive the app object itself rather than a
     * context.
     */
    @Provides public AuthManager provideAuthManager() {
        return new AuthManager(app);
    }

    @Provides
    public ConnectionPreferences provideConnectionPreferences() {
        return new ConnectionPreferences(app);
    }

    /**
     * The Context binding is the base context, whereas SystemInfoProvider below is given the
     * application context.
     */
    @Provides public Context provideAppContext() {
        return app.getBaseContext();
    }

    @Provides
    public SystemInfoProvider provideSystemInfoProvider() {
        return new SystemInfoProvider(app.getApplicationContext());
    }

    @Provides
    public TokenGenerator provideTokenGenerator() {
        return new TokenGenerator();
    }

    @Provides
    public CallFutures provideCallFutures() {
        return new CallFutures();
    }

    @Provides
    public IntentFactory provideIntentFactory() {
        return new IntentFactory();
    }

    @Provides public KeyManager provideKeyManager() {
        return new KeyManager();
    }

    /**
     * Returns the process-wide default bus, so all injected targets post to and subscribe on one
     * instance.
     */
    @Provides public EventBus provideEventBus() {
        return EventBus.getDefault();
    }

    @Provides public NotificationHelper provideNotificationHelper() {
        return new NotificationHelper();
    }

    @Provides public RegistrationClient provideRegistrationClient() {
        return new RegistrationClient();
    }

    @Provides public RegistrationFlow provideRegistrationFlow() {
        return new RegistrationFlow();
    }

    @Provides public PendingIntentFactory providePendingIntentFactory() {
        return new PendingIntentFactory();
    }

    @Provides public PushNotificationHelper providePushNotificationHelper() {
        return new PushNotificationHelper();
    }

    @Provides public ApiClientFactory provideApiClientFactory() {
        return new ApiClientFactory();
    }

    @Provides public AppDataWiper provideAppDataWiper() {
        return new AppDataWiper(app);
    }

    @Provides public AppUpdatePrefs provideAppUpdatePrefs() {
        return new AppUpdatePrefs(app);
    }

    @Provides public PendingAuthStore providePendingAuthStore() {
        return new PendingAuthStore();
    }

    @Provides public TimeFormatter provideTimeFormatter() {
        return new TimeFormatter();
    }

    @Provides public Clock provideClock() {
        return new Clock();
    }

    /**
     * Takes the base context directly instead of using the Context binding; both come from
     * app.getBaseContext().
     */
    @Provides public UpdateChecker provideUpdateChecker() {
        return new UpdateChecker(app.getBaseContext());
    }

    @Provides public UriParser provideUriParser() {
        return new UriParser();
    }
}
