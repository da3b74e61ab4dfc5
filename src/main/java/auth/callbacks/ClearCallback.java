/*
 * Reports an operation with no result value, such as a push token update.
 */
package auth.callbacks;

import auth.core.AuthError;

public interface ClearCallback {
    void onSuccess();

    void onError(AuthError error);
}
