package auth.core;

import java.util.List;

import auth.callbacks.ApprovalCallback;
import auth.callbacks.ApprovalStatusCallback;
import auth.callbacks.ApprovalsCallback;
import auth.callbacks.AuthUserCallback;
import auth.callbacks.ClearCallback;
import auth.callbacks.UserCallback;
import auth.model.Approval;
import auth.model.AuthUser;

/**
 * The device's binding to the approval server and the users bound through it. Results arrive
 * through the callbacks; a null user means every bound user.
 */
public interface UserStore<T> {
    boolean isBound();

    void bind(String accessToken, String pushToken, AuthUserCallback callback);

    void fetchApprovals(AuthUser user, ApprovalsCallback callback);

    void unbindUser(AuthUser user, UserCallback callback);

    void updatePushToken(String pushToken, ClearCallback callback);

    ApprovalManager getApprovalManager();

    List<AuthUser> getUsers();

    int getMaxUserCount();

    /**
     * Returns null when no bound user has this id.
     */
    AuthUser findUser(T authId);

    void clear();

    interface ApprovalManager {
        void approve(AuthUser user, Approval approval, ApprovalCallback callback);

        void deny(AuthUser user, Approval approval, ApprovalStatusCallback callback);
    }
}
