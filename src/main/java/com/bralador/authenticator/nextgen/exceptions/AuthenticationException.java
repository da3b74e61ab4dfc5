/*
 * Checked exception built from an error code and a description; only the description is kept, both
 * as the exception message and in a field that getDescription returns.
 */
package com.bralador.authenticator.nextgen.exceptions;

import kotlin.jvm.internal.Intrinsics;

public final class AuthenticationException extends Exception {
    private final String description;

    public AuthenticationException(String errorCode, String errorDescription) {
        super(errorDescription);
        Intrinsics.checkParameterIsNotNull(errorCode, "errorCode");
        Intrinsics.checkParameterIsNotNull(errorDescription, "errorDescription");
        this.description = errorDescription;
    }

    public final String getDescription() {
        return this.description;
    }
}
