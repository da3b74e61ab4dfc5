package com.bralador.authenticator.android_services;

import com.bralador.authenticator.update.UpdateChecker;

import auth.core.UserStore;

public final class PushNotificationListenerServiceQtnInjector {
  public static void injectAppConfig(PushNotificationListenerServiceQtn instance,
      UpdateChecker updateChecker) {
    instance.updateChecker = updateChecker;
  }

  public static void injectStringCache(PushNotificationListenerServiceQtn instance,
      UserStore<String> userStore) {
    instance.userStore = userStore;
  }

  public static void injectAndroidServices(PushNotificationListenerServiceQtn instance,
      PushNotificationHelper pushNotificationHelper) {
    instance.pushNotificationHelper = pushNotificationHelper;
  }
}
