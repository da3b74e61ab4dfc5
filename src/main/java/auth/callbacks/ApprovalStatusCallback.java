/*
 * Reports a deny call: onStatus on success, otherwise onFailure with the error.
 */
package auth.callbacks;

import auth.core.AuthError;
import auth.model.Approval;

public interface ApprovalStatusCallback {
    void onStatus(Approval approval);

    void onFailure(Approval approval, AuthError error);
}
