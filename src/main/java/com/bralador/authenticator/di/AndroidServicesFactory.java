/*
 * Holds only a static helper that asks AppModule for a PushNotificationHelper and refuses null.
 * Unlike the other factories here, it implements no Factory and keeps no module.
 */
package com.bralador.authenticator.di;

import com.bralador.authenticator.android_services.PushNotificationHelper;
import dagger.internal.Preconditions;

public final class AndroidServicesFactory {
  public static PushNotificationHelper providePushNotificationHelper(AppModule instance) {
    return Preconditions.checkNotNull(instance.providePushNotificationHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
