/*
 * Writes each of PushNotificationHelper's five injected dependencies into its package-visible
 * field, one static method per field. showApproval reads intentFactory, pendingIntentFactory and
 * notificationHelper, so those three must be set before it runs.
 */
package com.bralador.authenticator.android_services;

import com.bralador.authenticator.platform.IntentFactory;
import com.bralador.authenticator.platform.PendingIntentFactory;
import com.bralador.authenticator.update2.AppUpdatePrefs;
import com.bralador.authenticator.utils.NotificationHelper;

import auth.core.UserStore;

public final class PushNotificationHelperInjector {
  public static void injectUserStore(PushNotificationHelper instance, UserStore<String> userStore) {
    instance.userStore = userStore;
  }

  public static void injectIntentFactory(PushNotificationHelper instance,
      IntentFactory intentFactory) {
    instance.intentFactory = intentFactory;
  }

  public static void injectPendingIntentFactory(PushNotificationHelper instance,
      PendingIntentFactory pendingIntentFactory) {
    instance.pendingIntentFactory = pendingIntentFactory;
  }

  public static void injectNotificationHelper(PushNotificationHelper instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void injectUpdatePrefs(PushNotificationHelper instance,
      AppUpdatePrefs updatePrefs) {
    instance.updatePrefs = updatePrefs;
  }
}
