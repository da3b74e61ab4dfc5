/*
 * Builds and posts the notification for one pending approval. The constructor injects the
 * dependencies through ComponentHolder, so the graph must exist before an instance is created.
 * showApproval makes an intent that opens MainActivity with the approval, registers the
 * high-importance channel on Android O and later, and posts a notification with approve and deny
 * buttons. Each button wraps a broadcast to PushNotificationActionReceiver carrying the same
 * approval.
 */
package com.bralador.authenticator.android_services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bralador.authenticator.R;
import com.bralador.authenticator.di.ComponentHolder;
import com.bralador.authenticator.nextgen.MainActivity;
import com.bralador.authenticator.platform.IntentFactory;
import com.bralador.authenticator.platform.PendingIntentFactory;
import com.bralador.authenticator.update2.AppUpdatePrefs;
import com.bralador.authenticator.utils.NotificationHelper;

import javax.inject.Inject;

import auth.core.UserStore;
import auth.model.Approval;

/**
 * Shows a pending approval as notification 0, the one the activities cancel when they resume.
 */
public class PushNotificationHelper {
    private static final int NOTIFICATION_ID = 0;
    /**
     * Used both to create the channel and to build the notification, so both uses must name the
     * same channel.
     */
    private static final String CHANNEL_ID = "approvals";
    // MainActivity reads the approval under this key.
    static final String EXTRA_APPROVAL = "approval";

    @Inject UserStore<String> userStore;
    @Inject IntentFactory intentFactory;
    @Inject PendingIntentFactory pendingIntentFactory;
    @Inject NotificationHelper notificationHelper;
    @Inject AppUpdatePrefs updatePrefs;

    public PushNotificationHelper() {
        // Runs at construction, so ComponentHolder must already be initialized, as
        // AuthenticatorApp.onCreate does.
        ComponentHolder.get().init(this);
    }

    /**
     * Tapping the notification opens MainActivity on the approval (the running one gets it through
     * onNewIntent); its approve and deny actions go to PushNotificationActionReceiver.
     */
    public void showApproval(Context context, Approval approval) {
        Intent open = intentFactory.intentFor(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(EXTRA_APPROVAL, approval);
        // Channels exist only from Android O. Creating a channel whose id already exists adds no
        // duplicate, so this can run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, context.getString(R.string.pending_approval_title), NotificationManager.IMPORTANCE_HIGH));
        }
        // The content text is the approval's platform info, which is null if that key was never
        // put; auto-cancel removes the notification when it is tapped.
        notificationHelper.showNotification(context, NOTIFICATION_ID, notificationHelper.createBuilder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.placeholder_logo)
                .setContentTitle(context.getString(R.string.pending_approval_title))
                .setContentText(approval.getInfo("platform"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntentFactory.activityPendingIntent(context, 0, open, flags()))
                .addAction(0, context.getString(R.string.approve), action(context, PushNotificationActionReceiver.ACTION_APPROVE, approval))
                .addAction(0, context.getString(R.string.deny), action(context, PushNotificationActionReceiver.ACTION_DENY, approval))
                .build());
    }

    /**
     * Both buttons use request code 0 and differ only in their intent action, which is enough to
     * keep their pending intents distinct. When the same pending intent already exists,
     * FLAG_UPDATE_CURRENT replaces its extra with the newest approval.
     */
    private PendingIntent action(Context context, String action, Approval approval) {
        Intent intent = intentFactory.intentFor(context, PushNotificationActionReceiver.class)
                .setAction(action)
                .putExtra(EXTRA_APPROVAL, approval);
        return pendingIntentFactory.broadcastPendingIntent(context, 0, intent, flags());
    }

    /**
     * Android 12 and later require every pending intent to state its mutability; immutable keeps
     * the notification's intents from being changed by whoever fires them.
     */
    private static int flags() {
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }
}
