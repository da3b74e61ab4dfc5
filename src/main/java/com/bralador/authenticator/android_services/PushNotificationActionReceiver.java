package com.bralador.authenticator.android_services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bralador.authenticator.di.ComponentHolder;
import com.bralador.authenticator.nextgen.MainActivity;
import com.bralador.authenticator.platform.IntentFactory;
import com.bralador.authenticator.platform.PendingIntentFactory;
import com.bralador.authenticator.update2.AppUpdatePrefs;
import com.bralador.authenticator.utils.NotificationHelper;

import javax.inject.Inject;

import auth.callbacks.ApprovalCallback;
import auth.callbacks.ApprovalStatusCallback;
import auth.core.AuthError;
import auth.core.UserStore;
import auth.model.Approval;

/**
 * Approves or denies the approval of a notification action and removes the notification. A
 * failure opens MainActivity, which shows the error.
 */
public class PushNotificationActionReceiver extends BroadcastReceiver {
    static final String ACTION_APPROVE = "com.bralador.authenticator.action.APPROVE";
    static final String ACTION_DENY = "com.bralador.authenticator.action.DENY";
    // MainActivity reads the error under this key.
    private static final String EXTRA_ERROR = "error";

    @Inject UserStore<String> userStore;
    @Inject AppUpdatePrefs updatePrefs;
    @Inject NotificationHelper notificationHelper;
    @Inject IntentFactory intentFactory;
    @Inject PendingIntentFactory pendingIntentFactory;

    /**
     * Injected here rather than in the constructor: a receiver declared in the manifest may be
     * created before the application has built the graph.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        ComponentHolder.get().init(this);
        notificationHelper.cancelNotification(context);
        // While an update is required nothing is decided here: MainActivity asks for the update.
        if (updatePrefs.isUpdateRequired()) {
            openMainActivity(context, null);
            return;
        }
        Approval approval = (Approval) intent.getSerializableExtra(PushNotificationHelper.EXTRA_APPROVAL);
        // The answer comes later, so the broadcast is kept alive until then.
        final PendingResult pendingResult = goAsync();
        if (ACTION_APPROVE.equals(intent.getAction())) {
            userStore.getApprovalManager().approve(null, approval, new ApprovalCallback() {
                @Override
                public void onApproval(Approval approved) {
                    pendingResult.finish();
                }

                @Override
                public void onResult(Approval approved, AuthError error) {
                    openMainActivity(context, error);
                    pendingResult.finish();
                }
            });
        } else {
            userStore.getApprovalManager().deny(null, approval, new ApprovalStatusCallback() {
                @Override
                public void onStatus(Approval denied) {
                    pendingResult.finish();
                }

                @Override
                public void onFailure(Approval denied, AuthError error) {
                    openMainActivity(context, error);
                    pendingResult.finish();
                }
            });
        }
    }

    private void openMainActivity(Context context, AuthError error) {
        Intent intent = intentFactory.intentFor(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (error != null) {
            intent.putExtra(EXTRA_ERROR, error);
        }
        context.startActivity(intent);
    }
}
