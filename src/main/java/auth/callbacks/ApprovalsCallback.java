/*
 * Delivers fetched approvals through onApprovals, or the fetch failure through onStatus.
 */
package auth.callbacks;

import java.util.List;

import auth.core.AuthError;
import auth.model.Approval;

public interface ApprovalsCallback {
    void onApprovals(List<Approval> approvals);

    void onStatus(AuthError error);
}
