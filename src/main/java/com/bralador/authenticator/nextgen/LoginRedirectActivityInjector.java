package com.bralador.authenticator.nextgen;

import com.bralador.authenticator.browser.AuthFlow;

import dagger.MembersInjector;

import org.greenrobot.eventbus.EventBus;

/**
 * Dagger field injector for {@link LoginRedirectActivity}, used for non-constructor
 * injection.
 */
public final class LoginRedirectActivityInjector implements MembersInjector<LoginRedirectActivity> {

  @Override
  public void injectMembers(LoginRedirectActivity loginRedirectActivity) {
    // Members are set through the static inject methods.
  }

  /**
   * AuthFlow is passed directly, not through Lazy, so it exists as soon as init returns in
   * onCreate, before handleRedirect uses it.
   */
  public static void injectAuthFlow(
      LoginRedirectActivity loginRedirectActivity,
      AuthFlow authFlow) {
    loginRedirectActivity.setAuthFlow(authFlow);
  }

  /**
   * Must run inside init, before onCreate calls register on the bus.
   */
  public static void injectEventBus(
      LoginRedirectActivity loginRedirectActivity,
      EventBus eventBus) {
    loginRedirectActivity.setEventBus(eventBus);
  }
}
