/*
 * Lists the four reasons an unsubscribe can be reported for.
 */
package com.bralador.authenticator.nextgen.events;

public enum UnsubscribeReason {
    SUCCESSFUL_UNSUBSCRIBE,
    EXTERNAL_UNREGISTER,
    CHANGE_ENVIRONMENT,
    UNEXPECTED_ERROR
}
