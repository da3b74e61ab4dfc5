/*
 * Passes each LandingActivity dependency to its setter through a static method, while
 * injectMembers does nothing, so a dependency stays unset unless its static method is called.
 * AuthFlow arrives as a Lazy, unlike in MainActivityInjector, so the instance is only obtained
 * when LandingActivity calls get.
 */
package com.bralador.authenticator.nextgen;

import com.bralador.authenticator.browser.AuthFlow;
import com.bralador.authenticator.update.UpdateChecker;
import com.bralador.authenticator.utils.NotificationHelper;

import auth.core.UserStore;

import dagger.Lazy;
import dagger.MembersInjector;

/**
 * Dagger field injector for {@link LandingActivity}, used for non-constructor
 * injection.
 */
public final class LandingActivityInjector implements MembersInjector<LandingActivity> {

  @Override
  public void injectMembers(LandingActivity landingActivity) {
    // Members are set through the static inject methods.
  }

  public static void injectAuthFlow(
      LandingActivity landingActivity,
      Lazy<AuthFlow> authFlow) {
    landingActivity.setAuthFlow(authFlow);
  }

  public static void injectUpdateChecker(
      LandingActivity landingActivity,
      UpdateChecker updateChecker) {
    landingActivity.setUpdateChecker(updateChecker);
  }

  public static void injectUserStore(
      LandingActivity landingActivity,
      UserStore<String> userStore) {
    landingActivity.setUserStore(userStore);
  }

  public static void injectNotificationHelper(
      LandingActivity landingActivity,
      NotificationHelper notificationHelper) {
    landingActivity.setNotificationHelper(notificationHelper);
  }
}
