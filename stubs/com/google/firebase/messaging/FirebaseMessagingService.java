// Stand-in for Firebase's messaging service base class: a plain Service whose onNewToken and
// onMessageReceived subclasses override. The instance that is created (e.g. by the host with
// Robolectric.setupService) registers itself; deliver() hands a push message to it, and
// FirebaseInstanceId.setToken hands it a new token.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    private static FirebaseMessagingService running;

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
    }

    @Override
    public void onDestroy() {
        if (running == this) {
            running = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    /** Host side: a push message; false when no service is running. */
    public static boolean deliver() {
        FirebaseMessagingService service = running;
        if (service == null) {
            return false;
        }
        service.onMessageReceived(new RemoteMessage());
        return true;
    }

    public static void deliverNewToken(String token) {
        FirebaseMessagingService service = running;
        if (service != null) {
            service.onNewToken(token);
        }
    }
}
