/*
 * Counterpart of the approve event for a denied Approval, with value semantics: equality, hash and
 * string form all depend only on the wrapped approval.
 */
package com.bralador.authenticator.nextgen.events;

import auth.model.Approval;

import kotlin.jvm.internal.Intrinsics;

public final class DenyEvent {
    private final Approval approval;

    public final Approval getApproval() {
        return this.approval;
    }

    public DenyEvent(Approval approval) {
        Intrinsics.checkParameterIsNotNull(approval, "approval");
        this.approval = approval;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DenyEvent)) {
            return false;
        }
        return Intrinsics.areEqual(approval, ((DenyEvent) other).approval);
    }

    @Override
    public int hashCode() {
        return approval != null ? approval.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "DenyEvent(approval=" + approval + ")";
    }
}
