package com.bralador.authenticator;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.bralador.authenticator.di.AppModule;
import com.bralador.authenticator.di.ComponentHolder;
import com.bralador.authenticator.monitoring.EumAgentSetup;
import com.bralador.authenticator.update.UpdateChecker;

import javax.inject.Inject;

/**
 * Builds the object graph before any activity, service or receiver asks ComponentHolder for it.
 */
public class AuthenticatorApp extends Application {

    @Inject UpdateChecker updateChecker;

    @Override
    public void onCreate() {
        super.onCreate();
        ComponentHolder.init(new AppModule(this));
        ComponentHolder.get().init(this);
        EumAgentSetup.initialize(this);
        updateChecker.handleAppUpgrade();
    }

    /**
     * True when the configuration of the given context is in night mode.
     */
    public static boolean isDarkTheme(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
