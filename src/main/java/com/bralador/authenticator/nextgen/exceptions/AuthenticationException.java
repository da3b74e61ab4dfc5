package com.bralador.authenticator.nextgen.exceptions;

import f.a0.d.j;

/**
 * The error description serves as both the exception message and the value returned by
 * getDescription.
 */
public final class AuthenticationException extends Exception {
    private final String description;

    public AuthenticationException(String errorCode, String errorDescription) {
        super(errorDescription);
        j.b(errorCode, "errorCode");
        j.b(errorDescription, "errorDescription");
        this.description = errorDescription;
    }

    public final String getDescription() {
        return this.description;
    }
}
