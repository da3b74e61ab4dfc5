// Stand-in for Firebase's instance id (the push token), with the obfuscated names AuthFlow uses:
// k() = getInstance, b() = getInstanceId -> Task, Task.a(listener) = addOnCompleteListener,
// Task.e() = isSuccessful, Task.b() = getResult, Result.a() = getToken.
// The token is a random one kept in memory for the process; the host changes it with setToken,
// which hands the new token to the running messaging service. A null token makes the lookup fail.
package com.google.firebase.iid;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private volatile String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId k() {
        return INSTANCE;
    }

    /** getInstanceId: a task already holding the current token. */
    public Task b() {
        String current = token;
        return new Task(current == null ? null : new Result(current));
    }

    /** Host side: a new token (null: lookups fail) is passed to the running messaging service. */
    public void setToken(String newToken) {
        token = newToken;
        if (newToken != null) {
            FirebaseMessagingService.deliverNewToken(newToken);
        }
    }

    public static final class Result {
        private final String token;

        Result(String token) {
            this.token = token;
        }

        /** getToken */
        public String a() {
            return token;
        }
    }

    public interface OnCompleteListener {
        void onComplete(Task task);
    }

    public static final class Task {
        private final Result result;

        Task(Result result) {
            this.result = result;
        }

        /** isSuccessful */
        public boolean e() {
            return result != null;
        }

        /** getResult */
        public Result b() {
            return result;
        }

        /** addOnCompleteListener: called later on the main looper, as the real task does. */
        public Task a(OnCompleteListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
            return this;
        }
    }
}
