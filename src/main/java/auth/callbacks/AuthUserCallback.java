/*
 * Reports a bind: the newly bound user on success, otherwise the error.
 */
package auth.callbacks;

import auth.core.AuthError;
import auth.model.AuthUser;

public interface AuthUserCallback {
    void onSuccess(AuthUser user);

    void onError(AuthError error);
}
