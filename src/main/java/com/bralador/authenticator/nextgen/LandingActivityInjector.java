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

  /**
   * Does nothing; each static method below sets its value through a LandingActivity setter.
   */
  @Override
  public void injectMembers(LandingActivity landingActivity) {
    // Members are set through the static inject methods.
  }

  /**
   * Passes the Lazy wrapper, so AuthFlow is created only when the activity first calls get.
   */
  public static void injectBrowserRouter(
      LandingActivity landingActivity,
      Lazy<AuthFlow> browserRouter) {
    landingActivity.setBrowserRouter(browserRouter);
  }

  /**
   * Despite its name, this sets the UpdateChecker.
   */
  public static void injectNavigator(
      LandingActivity landingActivity,
      UpdateChecker updateChecker) {
    landingActivity.setUpdateCheckManager(updateChecker);
  }

  /**
   * Despite its name, this sets the UserStore.
   */
  public static void injectMessageBus(
      LandingActivity landingActivity,
      UserStore<String> userStore) {
    landingActivity.setAuthService(userStore);
  }

  /**
   * Despite its name, this sets the NotificationHelper.
   */
  public static void injectAnalytics(
      LandingActivity landingActivity,
      NotificationHelper notificationUtils) {
    landingActivity.setNotificationUtils(notificationUtils);
  }
}
