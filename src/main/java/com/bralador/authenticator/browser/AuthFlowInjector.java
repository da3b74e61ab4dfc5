/*
 * Assigns each dependency of AuthFlow through its own static method, writing straight into the
 * package-private fields, which is possible only because both classes share this package.
 * AuthFlow's methods use these fields without null checks, so every setter must have run before
 * handleRedirect, startAuthorization or awaitBind is called.
 */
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

  public static void injectHandler(AuthFlow instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectIntentFactory(AuthFlow instance, IntentFactory intentFactory) {
    instance.intentFactory = intentFactory;
  }

  public static void injectUriParser(AuthFlow instance, UriParser uriParser) {
    instance.uriParser = uriParser;
  }

  /**
   * The same PendingAuthStore must serve both startAuthorization and handleRedirect; otherwise a
   * redirect's state is not found and handleRedirect falls back to awaitBind.
   */
  public static void injectPendingRequests(AuthFlow instance,
      PendingAuthStore pendingRequests) {
    instance.pendingRequests = pendingRequests;
  }

  public static void injectAuthManager(AuthFlow instance,
      AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectConnectionPreferences(AuthFlow instance,
      ConnectionPreferences connectionPreferences) {
    instance.connectionPreferences = connectionPreferences;
  }

  /**
   * startAuthorization uses this generator only to hash the stored code verifier into the S256
   * code challenge.
   */
  public static void injectCodeChallengeGenerator(AuthFlow instance,
      TokenGenerator codeChallengeGenerator) {
    instance.codeChallengeGenerator = codeChallengeGenerator;
  }

  public static void injectUserStore(AuthFlow instance,
      UserStore<String> userStore) {
    instance.userStore = userStore;
  }

  public static void injectEventBus(AuthFlow instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
