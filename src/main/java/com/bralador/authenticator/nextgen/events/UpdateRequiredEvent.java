/*
 * Carries a non-null update URL string that the constructor checks. Equality, hash and string form
 * depend only on that string. No getter exposes the field, so only toString reveals it outside the
 * class.
 */
package com.bralador.authenticator.nextgen.events;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateRequiredEvent {
    private final String updateUrl;

    public UpdateRequiredEvent(String updateUrl) {
        Intrinsics.checkParameterIsNotNull(updateUrl, "updateUrl");
        this.updateUrl = updateUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateRequiredEvent)) {
            return false;
        }
        return Intrinsics.areEqual(updateUrl, ((UpdateRequiredEvent) other).updateUrl);
    }

    @Override
    public int hashCode() {
        return updateUrl != null ? updateUrl.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "UpdateRequiredEvent(updateUrl=" + updateUrl + ")";
    }
}
