/*
 * Writes the listener service's three injected dependencies straight into its fields. onNewToken
 * reads userStore, and onMessageReceived reads userStore and pushNotificationHelper.
 */
package com.bralador.authenticator.android_services;

import com.bralador.authenticator.update.UpdateChecker;

import auth.core.UserStore;

public final class PushNotificationListenerServiceQtnInjector {
  public static void injectUpdateChecker(PushNotificationListenerServiceQtn instance,
      UpdateChecker updateChecker) {
    instance.updateChecker = updateChecker;
  }

  public static void injectUserStore(PushNotificationListenerServiceQtn instance,
      UserStore<String> userStore) {
    instance.userStore = userStore;
  }

  public static void injectPushNotificationHelper(PushNotificationListenerServiceQtn instance,
      PushNotificationHelper pushNotificationHelper) {
    instance.pushNotificationHelper = pushNotificationHelper;
  }
}
