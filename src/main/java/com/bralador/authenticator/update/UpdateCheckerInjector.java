/*
 * Assigns each dependency of UpdateChecker through its own static method, writing directly into
 * the package-private fields from the same package. UpdateChecker's constructor relies on these
 * being set before checkUpdates or handleAppUpgrade runs, since neither checks for null.
 */
package com.bralador.authenticator.update;

import com.bralador.authenticator.platform.ApiClientFactory;
import com.bralador.authenticator.update2.AppUpdatePrefs;
import com.bralador.authenticator.utils.CallFutures;
import com.bralador.authenticator.utils.ConnectionPreferences;
import com.bralador.authenticator.utils.NotificationHelper;

import org.greenrobot.eventbus.EventBus;

import dagger.MembersInjector;

@SuppressWarnings("all")
public final class UpdateCheckerInjector implements MembersInjector<UpdateChecker> {
  @Override
  public void injectMembers(UpdateChecker instance) {
  }

  /**
   * Both the update flag and url and the stored version live in this object, so a different
   * instance changes what checkUpdates and handleAppUpgrade see.
   */
  public static void injectUpdatePrefs(UpdateChecker instance,
      AppUpdatePrefs updatePrefs) {
    instance.updatePrefs = updatePrefs;
  }

  public static void injectApiClientFactory(UpdateChecker instance,
      ApiClientFactory apiClientFactory) {
    instance.apiClientFactory = apiClientFactory;
  }

  public static void injectConnectionPreferences(UpdateChecker instance,
      ConnectionPreferences connectionPreferences) {
    instance.connectionPreferences = connectionPreferences;
  }

  /**
   * Wraps the update Retrofit call in a future; its completion handler acts only on a non-null
   * response that requires an update.
   */
  public static void injectCallFutures(UpdateChecker instance, CallFutures callFutures) {
    instance.callFutures = callFutures;
  }

  public static void injectNotificationHelper(UpdateChecker instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void injectEventBus(UpdateChecker instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
