/*
 * Passes each MainActivity dependency to its setter through a static method, while injectMembers
 * does nothing, so a dependency stays unset unless its static method is called. AuthFlow is passed
 * directly, not as a Lazy, so its instance must already exist when injectAuthFlow runs.
 */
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

  @Override
  public void injectMembers(MainActivity mainActivity) {
    // Members are set through the static inject methods.
  }

  public static void injectAuthFlow(
      MainActivity mainActivity,
      AuthFlow authFlow) {
    mainActivity.setAuthFlow(authFlow);
  }

  public static void injectUpdateChecker(
      MainActivity mainActivity,
      UpdateChecker updateChecker) {
    mainActivity.setUpdateChecker(updateChecker);
  }

  public static void injectUserStore(
      MainActivity mainActivity,
      UserStore<String> userStore) {
    mainActivity.setUserStore(userStore);
  }

  public static void injectNotificationHelper(
      MainActivity mainActivity,
      NotificationHelper notificationHelper) {
    mainActivity.setNotificationHelper(notificationHelper);
  }
}
