package com.bralador.authenticator.utils;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class NotificationHelper {

  public NotificationCompat.Builder createBuilder(Context context, String channelId) {
    return new NotificationCompat.Builder(context, channelId);
  }

  public void cancelNotification(Context context) {
    NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(context);
    // Cancels only id 0; notifications shown with other ids stay.
    mNotificationManager.cancel(0);
  }

  public void showNotification(Context context, int id, Notification notification) {
    NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(context);
    // Reusing an id replaces the earlier notification.
    mNotificationManager.notify(id, notification);
  }

}
