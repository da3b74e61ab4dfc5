/*
 * Carries one of three action kinds over the event bus, such as the OKAY or CANCEL chosen in the
 * add-user dialog.
 */
package com.bralador.authenticator.nextgen.events;

import kotlin.jvm.internal.Intrinsics;

public final class ApprovalAction {
    private final ApprovalAction.ApprovalActionType action;

    public final ApprovalAction.ApprovalActionType getAction() {
        return this.action;
    }

    public ApprovalAction(ApprovalAction.ApprovalActionType action) {
        // Throws at once on a null type, so getAction never returns null.
        Intrinsics.checkParameterIsNotNull(action, "action");
        this.action = action;
    }

    public static enum ApprovalActionType {
        REQUEST,
        OKAY,
        CANCEL;

        private ApprovalActionType() {
        }
    }
}
