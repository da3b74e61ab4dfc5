package com.bralador.authenticator.android_services;

import com.bralador.authenticator.platform.IntentFactory;
import com.bralador.authenticator.platform.PendingIntentFactory;
import com.bralador.authenticator.update2.AppUpdatePrefs;
import com.bralador.authenticator.utils.NotificationHelper;

import auth.core.UserStore;

public final class PushNotificationHelperInjector {
  public static void injectStringCache(PushNotificationHelper instance, UserStore<String> userStore) {
    instance.userStore = userStore;
  }

  public static void injectUriParser(PushNotificationHelper instance, IntentFactory intentFactory) {
    instance.intentFactory = intentFactory;
  }

  public static void injectPendingIntentFactory(PushNotificationHelper instance,
      PendingIntentFactory pendingIntentFactory) {
    instance.pendingIntentFactory = pendingIntentFactory;
  }

  public static void injectNetworkProvider(PushNotificationHelper instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void injectAuthStore(PushNotificationHelper instance, AppUpdatePrefs updatePrefs) {
    instance.updatePrefs = updatePrefs;
  }
}
