/*
 * Announces on the bus that a user was removed, optionally naming that user. The user may be null,
 * and equality treats two null users as equal.
 */
package com.bralador.authenticator.nextgen.events;

import auth.model.AuthUser;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserRemovedEvent {
    private final AuthUser user;

    public UserRemovedEvent(AuthUser user) {
        this.user = user;
    }

    // Default-argument bridge: bit 0 of the mask means the user was omitted.
    public UserRemovedEvent(AuthUser user, int mask, DefaultConstructorMarker marker) {
        // For example, the no-argument constructor passes mask 1, so 1 & 1 = 1 and the user
        // becomes null; a mask of 0 keeps the given user.
        this((mask & 1) != 0 ? null : user);
    }

    public UserRemovedEvent() {
        this(null, 1, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserRemovedEvent)) {
            return false;
        }
        return Intrinsics.areEqual(user, ((UserRemovedEvent) other).user);
    }

    @Override
    public int hashCode() {
        return user != null ? user.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "UserRemovedEvent(user=" + user + ")";
    }
}
