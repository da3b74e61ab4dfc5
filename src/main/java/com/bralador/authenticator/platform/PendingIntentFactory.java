/*
 * Wraps PendingIntent.getActivity and getBroadcast as instance methods and passes the request code
 * and flags through unchanged. The system may return an existing matching PendingIntent instead of
 * creating a new one.
 */
package com.bralador.authenticator.platform;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class PendingIntentFactory {
  public PendingIntent activityPendingIntent(Context context, int requestCode, Intent intent, int flags) {
    return PendingIntent.getActivity(context, requestCode, intent, flags);
  }

  public PendingIntent broadcastPendingIntent(Context context, int requestCode, Intent intent, int flags) {
    return PendingIntent.getBroadcast(context, requestCode, intent, flags);
  }
}
