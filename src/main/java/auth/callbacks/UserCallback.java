/*
 * Reports an unbind: the removed user on success, otherwise the error through onUserError.
 */
package auth.callbacks;

import auth.core.AuthError;
import auth.model.AuthUser;

public interface UserCallback {
    void onSuccess(AuthUser user);

    void onUserError(AuthError error);
}
