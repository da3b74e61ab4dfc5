/*
 * Writes each of the receiver's five injected dependencies straight into its package-visible
 * field, one static method per field. Nothing is checked, so a null argument leaves that field
 * null.
 */
package com.bralador.authenticator.android_services;

import com.bralador.authenticator.platform.IntentFactory;
import com.bralador.authenticator.platform.PendingIntentFactory;
import com.bralador.authenticator.update2.AppUpdatePrefs;
import com.bralador.authenticator.utils.NotificationHelper;

import auth.core.UserStore;

public final class PushNotificationActionReceiverInjector {
  /**
   * onReceive reaches approve and deny through this store's approval manager.
   */
  public static void injectUserStore(PushNotificationActionReceiver instance,
      UserStore<String> userStore) {
    instance.userStore = userStore;
  }

  /**
   * onReceive reads these prefs first, to decide whether to skip the approval.
   */
  public static void injectUpdatePrefs(PushNotificationActionReceiver instance,
      AppUpdatePrefs updatePrefs) {
    instance.updatePrefs = updatePrefs;
  }

  public static void injectNotificationHelper(PushNotificationActionReceiver instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void injectIntentFactory(PushNotificationActionReceiver instance,
      IntentFactory intentFactory) {
    instance.intentFactory = intentFactory;
  }

  public static void injectPendingIntentFactory(PushNotificationActionReceiver instance,
      PendingIntentFactory pendingIntentFactory) {
    instance.pendingIntentFactory = pendingIntentFactory;
  }
}
