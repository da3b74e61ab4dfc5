package com.bralador.authenticator.android_services;

import android.content.Context;
import android.util.Log;

import com.bralador.authenticator.di.ComponentHolder;
import com.bralador.authenticator.update.UpdateChecker;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import javax.inject.Inject;

import auth.callbacks.ApprovalsCallback;
import auth.callbacks.ClearCallback;
import auth.core.AuthError;
import auth.core.UserStore;
import auth.model.Approval;

/**
 * Receives the push messages: a message means a sign-in request waits, a new token is passed on
 * to the server for this device.
 */
public class PushNotificationListenerServiceQtn extends FirebaseMessagingService {
    private static final String TAG = "PushListener";

    @Inject UpdateChecker updateChecker;
    @Inject UserStore<String> userStore;
    @Inject PushNotificationHelper pushNotificationHelper;

    public PushNotificationListenerServiceQtn() {
        ComponentHolder.get().init(this);
    }

    /**
     * Without a bound device there is nothing to update; binding fetches the token itself.
     */
    @Override
    public void onNewToken(String token) {
        if (!userStore.isBound()) {
            return;
        }
        userStore.updatePushToken(token, new ClearCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "push token updated");
            }

            @Override
            public void onError(AuthError error) {
                Log.e(TAG, "push token update failed: " + error.getMessage());
            }
        });
    }

    /**
     * The first pending approval (the one expiring soonest) is shown.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        final Context context = getApplicationContext();
        userStore.fetchApprovals(null, new ApprovalsCallback() {
            @Override
            public void onApprovals(List<Approval> approvals) {
                if (!approvals.isEmpty()) {
                    pushNotificationHelper.showApproval(context, approvals.get(0));
                }
            }

            @Override
            public void onStatus(AuthError error) {
                Log.e(TAG, "fetching approvals failed: " + error.getMessage());
            }
        });
    }
}
