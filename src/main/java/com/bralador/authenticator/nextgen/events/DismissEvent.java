/*
 * Field-free signal that the approved and denied screens post when dismissed.
 */
package com.bralador.authenticator.nextgen.events;

public final class DismissEvent {
    public DismissEvent() {
    }
}
