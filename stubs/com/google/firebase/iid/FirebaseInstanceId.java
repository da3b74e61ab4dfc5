// Stand-in for Firebase's instance id (the push token).
// The token is a random one kept in memory for the process; the host changes it with setToken,
// which hands the new token to the running messaging service. A null token makes the lookup fail.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private volatile String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** A task already holding the current token. */
    public Task<InstanceIdResult> getInstanceId() {
        String current = token;
        return new Task<>(current == null ? null : new InstanceIdResult(current));
    }

    /** Host side: a new token (null: lookups fail) is passed to the running messaging service. */
    public void setToken(String newToken) {
        token = newToken;
        if (newToken != null) {
            FirebaseMessagingService.deliverNewToken(newToken);
        }
    }
}
