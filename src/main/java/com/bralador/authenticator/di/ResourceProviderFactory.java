/*
 * Supplies a NotificationHelper by delegating to AppModule.provideNotificationHelper, refusing
 * null. create(module) or the constructor binds the module. get() calls the static provider each
 * time, so each request asks the module again, and sharing a single helper is up to the module.
 */
package com.bralador.authenticator.di;

import com.bralador.authenticator.utils.NotificationHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourceProviderFactory implements Factory<NotificationHelper> {
  private final AppModule module;

  public ResourceProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NotificationHelper get() {
    return provideNotificationHelper(module);
  }

  public static ResourceProviderFactory create(AppModule module) {
    return new ResourceProviderFactory(module);
  }

  /**
   * If provideNotificationHelper() returns null, this throws NullPointerException with the message
   * below.
   */
  public static NotificationHelper provideNotificationHelper(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideNotificationHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
