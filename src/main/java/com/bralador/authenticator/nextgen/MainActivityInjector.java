package com.bralador.authenticator.nextgen;

import com.bralador.authenticator.browser.AuthFlow;
import com.bralador.authenticator.update.UpdateChecker;
import com.bralador.authenticator.utils.NotificationHelper;

import auth.core.UserStore;

import dagger.MembersInjector;

/**
 * Dagger field injector for {@link MainActivity}, used for non-constructor
 * injection.
 */
public final class MainActivityInjector implements MembersInjector<MainActivity> {

  /**
   * Does nothing; each static method below sets its value through a MainActivity setter.
   */
  @Override
  public void injectMembers(MainActivity mainActivity) {
    // Members are set through the static inject methods.
  }

  /**
   * AuthFlow is passed directly, not through Lazy, so it is created at injection time.
   */
  public static void injectBrowserRouter(
      MainActivity mainActivity,
      AuthFlow browserRouter) {
    mainActivity.setBrowserRouter(browserRouter);
  }

  /**
   * Despite its name, this sets the UpdateChecker.
   */
  public static void injectNavigator(
      MainActivity mainActivity,
      UpdateChecker updateChecker) {
    mainActivity.setUpdateCheckManager(updateChecker);
  }

  /**
   * Despite its name, this sets the UserStore.
   */
  public static void injectMessageBus(
      MainActivity mainActivity,
      UserStore<String> userStore) {
    mainActivity.setAuthService(userStore);
  }

  /**
   * Despite its name, this sets the NotificationHelper.
   */
  public static void injectAnalytics(
      MainActivity mainActivity,
      NotificationHelper notificationUtils) {
    mainActivity.setNotificationUtils(notificationUtils);
  }
}
