/*
 * Pairs an action kind with the AuthUser it concerns; the user list posts REQUEST when the
 * unsubscribe button in a row is tapped. Both values are checked for null on construction, so
 * neither getter returns null.
 */
package com.bralador.authenticator.nextgen.events;

import auth.model.AuthUser;

import kotlin.jvm.internal.Intrinsics;

public final class UserActionEvent {

    private final UserActionEvent.UserActionType action;
    private final AuthUser user;

    public final UserActionEvent.UserActionType getAction() {
        return this.action;
    }

    public final AuthUser getUser() {
        return this.user;
    }

    public UserActionEvent(UserActionEvent.UserActionType action, AuthUser user) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        Intrinsics.checkParameterIsNotNull(user, "user");
        this.action = action;
        this.user = user;
    }

    public static enum UserActionType {
        REQUEST,
        OKAY,
        CANCEL;

        private UserActionType() {
        }
    }
}
