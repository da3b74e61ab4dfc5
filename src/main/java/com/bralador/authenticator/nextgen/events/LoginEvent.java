/*
 * Reports a login outcome on the event bus as a bound flag plus either a user, an error, or
 * neither. The overloaded constructors pick the case: the single-object ones require that object
 * to be non-null and leave the other field null, while the three-argument one accepts any mix.
 * Equality compares all three fields.
 */
package com.bralador.authenticator.nextgen.events;

import auth.core.AuthError;
import auth.model.AuthUser;

import kotlin.jvm.internal.Intrinsics;

public final class LoginEvent {
    private final boolean isBound;
    private final AuthUser user;
    private final AuthError error;

    public final AuthUser getUser() {
        return this.user;
    }

    public final AuthError getError() {
        return this.error;
    }

    public final boolean isBound() {
        return this.isBound;
    }

    /**
     * Stores both values as given, nulls included; the flag-only constructor delegates here with
     * two nulls.
     */
    public LoginEvent(boolean isBound, AuthUser user, AuthError error) {
        this.isBound = isBound;
        this.user = user;
        this.error = error;
    }

    public LoginEvent(boolean isBound, AuthError error) {
        Intrinsics.checkParameterIsNotNull(error, "error");
        this.isBound = isBound;
        this.user = null;
        this.error = error;
    }

    public LoginEvent(boolean isBound, AuthUser user) {
        Intrinsics.checkParameterIsNotNull(user, "user");
        this.isBound = isBound;
        this.user = user;
        this.error = null;
    }

    public LoginEvent(boolean isBound) {
        this(isBound, null, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginEvent)) {
            return false;
        }
        LoginEvent event = (LoginEvent) other;
        return isBound == event.isBound && Intrinsics.areEqual(user, event.user) && Intrinsics.areEqual(error, event.error);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combine. For isBound true with a null user and error: 1*31 = 31,
        // then (31 + 0)*31 = 961, then 961 + 0 = 961.
        int result = (isBound ? 1 : 0) * 31;
        result = (result + (user != null ? user.hashCode() : 0)) * 31;
        return result + (error != null ? error.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LoginEvent(isBound=" + isBound + ", user=" + user + ", error=" + error + ")";
    }
}
