/*
 * Wraps an Approval so it can travel on the event bus, with value semantics. Two events are equal
 * when their approvals are equal, and the hash and string forms come from the approval alone.
 */
package com.bralador.authenticator.nextgen.events;

import auth.model.Approval;

import kotlin.jvm.internal.Intrinsics;

public final class ApproveEvent {
    private final Approval approval;

    public final Approval getApproval() {
        return this.approval;
    }

    public ApproveEvent(Approval approval) {
        // Rejects null here, so the null branch in hashCode is not taken for instances built
        // through this constructor.
        Intrinsics.checkParameterIsNotNull(approval, "approval");
        this.approval = approval;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ApproveEvent)) {
            return false;
        }
        // areEqual treats two nulls as equal and otherwise calls equals on the first approval.
        return Intrinsics.areEqual(approval, ((ApproveEvent) other).approval);
    }

    @Override
    public int hashCode() {
        return approval != null ? approval.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ApproveEvent(approval=" + approval + ")";
    }
}
