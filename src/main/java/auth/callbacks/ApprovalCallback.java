/*
 * Reports an approve call: onApproval on success, otherwise onResult with the error.
 */
package auth.callbacks;

import auth.core.AuthError;
import auth.model.Approval;

public interface ApprovalCallback {
    void onApproval(Approval approval);

    void onResult(Approval approval, AuthError error);
}
