package com.bralador.authenticator.browser;

import android.os.Handler;

import com.bralador.authenticator.auth.manager.AuthManager;
import com.bralador.authenticator.platform.IntentFactory;
import com.bralador.authenticator.platform.UriParser;
import com.bralador.authenticator.utils.ConnectionPreferences;
import com.bralador.authenticator.utils.TokenGenerator;

import org.greenrobot.eventbus.EventBus;

import auth.core.UserStore;

import dagger.MembersInjector;

@SuppressWarnings("all")
public final class AuthFlowInjector implements MembersInjector<AuthFlow> {
  @Override
  public void injectMembers(AuthFlow instance) {
  }

  /**
   * Each setter assigns without checks; a null argument leaves the field null.
   */
  public static void injectHandler(AuthFlow instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectSettings(AuthFlow instance, IntentFactory settings) {
    instance.settings = settings;
  }

  public static void injectBaseUrls(AuthFlow instance, UriParser baseUrls) {
    instance.baseUrls = baseUrls;
  }

  public static void injectPendingRequests(AuthFlow instance,
      PendingAuthStore pendingRequests) {
    instance.pendingRequests = pendingRequests;
  }

  public static void injectLoginTokenProvider(AuthFlow instance,
      AuthManager loginTokenProvider) {
    instance.loginTokenProvider = loginTokenProvider;
  }

  public static void injectClientConfig(AuthFlow instance,
      ConnectionPreferences clientConfig) {
    instance.clientConfig = clientConfig;
  }

  public static void injectCodeChallengeGenerator(AuthFlow instance,
      TokenGenerator codeChallengeGenerator) {
    instance.codeChallengeGenerator = codeChallengeGenerator;
  }

  public static void injectEasBinder(AuthFlow instance,
      UserStore<String> easBinder) {
    instance.easBinder = easBinder;
  }

  public static void injectEventBus(AuthFlow instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
