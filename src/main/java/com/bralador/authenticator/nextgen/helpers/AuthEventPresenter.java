/*
 * Receives auth-library callbacks for approvals, approval status, approval results and user
 * removal, and turns each one into UI work on MainActivity. Every callback posts a Runnable to a
 * Handler on the main looper, so the activity is touched only on the UI thread, whatever thread
 * the callback arrives on. Approval events show an approval, and failures hide loading and pass
 * the error to the activity. User results post a UserRemovedEvent on the EventBus, then pick a
 * dialog by whether the UserStore is still bound. eventBus and userStore must be set before a user
 * callback runs, or their getters throw.
 */
package com.bralador.authenticator.nextgen.helpers;

import android.os.Handler;
import android.os.Looper;

import auth.core.AuthError;
import auth.core.UserStore;
import auth.callbacks.ApprovalCallback;
import auth.callbacks.ApprovalStatusCallback;
import auth.callbacks.ApprovalsCallback;
import auth.callbacks.UserCallback;
import auth.model.Approval;
import auth.model.AuthUser;

import com.bralador.authenticator.di.ComponentHolder;
import com.bralador.authenticator.nextgen.BaseAuthActivity;
import com.bralador.authenticator.nextgen.MainActivity;
import com.bralador.authenticator.nextgen.dialogs.BaseDialogFragment;
import com.bralador.authenticator.nextgen.dialogs.DeviceNotFoundDialog;
import com.bralador.authenticator.nextgen.dialogs.UnregisterDeniedDialog;
import com.bralador.authenticator.nextgen.events.UnsubscribeReason;
import com.bralador.authenticator.nextgen.events.UserRemovedEvent;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public final class AuthEventPresenter implements ApprovalsCallback, ApprovalCallback, ApprovalStatusCallback, UserCallback {
    /**
     * Public and mutable so injection can fill it; reads go through getEventBus, which throws
     * while it is still null.
     */
    public EventBus eventBus;
    /**
     * Same pattern as eventBus: filled by injection and read only through getUserStore.
     */
    public UserStore<String> userStore;
    private final MainActivity mainActivity;
    /**
     * Bound to the main looper; each callback posts through it instead of calling the activity
     * directly.
     */
    private final Handler handler;

    /**
     * Injection happens during construction, so the eventBus and userStore getters work as soon
     * as the constructor returns.
     */
    public AuthEventPresenter(MainActivity mainActivity) {
        Intrinsics.checkParameterIsNotNull(mainActivity, "mainActivity");
        this.mainActivity = mainActivity;
        ComponentHolder.get().init(this);
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Static accessor that the anonymous Runnables use to reach the private activity field.
     */
    public static final MainActivity getMainActivity(AuthEventPresenter presenter) {
        return presenter.mainActivity;
    }

    public final UserStore<String> getUserStore() {
        UserStore<String> userStore = this.userStore;
        // Throws instead of returning null, so a missing injection surfaces at first use, inside
        // onSuccess or onUserError.
        if (userStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userStore");
            // Never reached, because the call above always throws; it only stops the method from
            // falling through without a return.
            throw null;
        }
        return userStore;
    }

    public final void setUserStore(UserStore<String> userStore) {
        Intrinsics.checkParameterIsNotNull(userStore, "<set-?>");
        this.userStore = userStore;
    }

    public final EventBus getEventBus() {
        EventBus eventBus = this.eventBus;
        if (eventBus == null) {
            Intrinsics.throwUninitializedPropertyAccessException("eventBus");
            throw null;
        }
        return eventBus;
    }

    public final void setEventBus(EventBus eventBus) {
        Intrinsics.checkParameterIsNotNull(eventBus, "<set-?>");
        this.eventBus = eventBus;
    }

    @Override
    public void onApproval(final Approval approval) {
        Intrinsics.checkParameterIsNotNull(approval, "approval");
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                AuthEventPresenter.getMainActivity(AuthEventPresenter.this).showApproval(approval);
            }
        });
    }

    @Override
    public void onStatus(final Approval approval) {
        Intrinsics.checkParameterIsNotNull(approval, "approval");
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                AuthEventPresenter.getMainActivity(AuthEventPresenter.this).showApproval(approval);
            }
        });
    }

    @Override
    public void onApprovals(final List<Approval> approvals) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (approvals != null && !approvals.isEmpty()) {
                    AuthEventPresenter.getMainActivity(AuthEventPresenter.this).showApproval(approvals.get(0));
                } else {
                    AuthEventPresenter.getMainActivity(AuthEventPresenter.this).hideLoading();
                }
            }
        });
    }

    @Override
    public void onResult(final Approval approval, final AuthError authError) {
        Intrinsics.checkParameterIsNotNull(approval, "approval");
        Intrinsics.checkParameterIsNotNull(authError, "error");
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                AuthEventPresenter.getMainActivity(AuthEventPresenter.this).hideLoading();
                AuthEventPresenter.getMainActivity(AuthEventPresenter.this).handleError(authError);
            }
        });
    }

    @Override
    public void onFailure(final Approval approval, final AuthError authError) {
        Intrinsics.checkParameterIsNotNull(approval, "approval");
        Intrinsics.checkParameterIsNotNull(authError, "error");
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                AuthEventPresenter.getMainActivity(AuthEventPresenter.this).hideLoading();
                AuthEventPresenter.getMainActivity(AuthEventPresenter.this).handleError(authError);
            }
        });
    }

    @Override
    public void onStatus(final AuthError authError) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                AuthEventPresenter.getMainActivity(AuthEventPresenter.this).hideLoading();
                AuthError.ErrorCode errorType = authError != null ? authError.getErrorType() : null;
                if (errorType == AuthError.ErrorCode.DEVICE_NOT_FOUND) {
                    AuthEventPresenter.getMainActivity(AuthEventPresenter.this).showDialog(new DeviceNotFoundDialog(UnsubscribeReason.EXTERNAL_UNREGISTER));
                }
            }
        });
    }

    @Override
    public void onSuccess(final AuthUser authUser) {
        Intrinsics.checkParameterIsNotNull(authUser, "user");
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                AuthEventPresenter.this.getEventBus().post(new UserRemovedEvent(authUser));
                if (!AuthEventPresenter.this.getUserStore().isBound()) {
                    AuthEventPresenter.getMainActivity(AuthEventPresenter.this).showDialog(new DeviceNotFoundDialog(UnsubscribeReason.SUCCESSFUL_UNSUBSCRIBE));
                }
            }
        });
    }

    @Override
    public void onUserError(final AuthError authError) {
        Intrinsics.checkParameterIsNotNull(authError, "error");
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                AuthEventPresenter.this.getEventBus().post(new UserRemovedEvent());
                BaseAuthActivity activity;
                BaseDialogFragment dialog;
                // A still-bound store gets UnregisterDeniedDialog. An unbound one gets the same
                // device-not-found dialog that onSuccess shows.
                if (AuthEventPresenter.this.getUserStore().isBound()) {
                    activity = AuthEventPresenter.getMainActivity(AuthEventPresenter.this);
                    dialog = new UnregisterDeniedDialog();
                } else {
                    activity = AuthEventPresenter.getMainActivity(AuthEventPresenter.this);
                    dialog = new DeviceNotFoundDialog(UnsubscribeReason.SUCCESSFUL_UNSUBSCRIBE);
                }
                activity.showDialog(dialog);
            }
        });
    }
}
