/*
 * Carries an ErrorCode, a readable message and an optional cause; the code and message can be
 * changed after construction, but the cause is fixed by the constructor.
 */
package auth.core;

import java.io.Serializable;

/**
 * An error reported through the callbacks. It travels in intents, so it is Serializable.
 */
public class AuthError implements Serializable {
    private ErrorCode errorType;
    private String message;
    private final Throwable throwable;

    public AuthError(ErrorCode errorType, String message) {
        // The two-argument form leaves the cause null, so getThrowable returns null for these
        // errors.
        this(errorType, message, null);
    }

    public AuthError(ErrorCode errorType, String message, Throwable throwable) {
        this.errorType = errorType;
        this.message = message;
        this.throwable = throwable;
    }

    public ErrorCode getErrorType() {
        return errorType;
    }

    public void setErrorType(ErrorCode errorType) {
        this.errorType = errorType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public enum ErrorCode {
        UNKNOWN,
        USER_INELIGIBLE,
        INVALID_GRANT,
        NETWORK_ERROR,
        DEVICE_NOT_FOUND,
        APPROVAL_ALREADY_APPROVED,
        APPROVAL_ALREADY_DENIED,
        APPROVAL_EXPIRED
    }
}
