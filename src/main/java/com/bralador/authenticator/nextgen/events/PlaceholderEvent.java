/*
 * Empty event type with no fields, so every instance carries the same information.
 */
package com.bralador.authenticator.nextgen.events;

public final class PlaceholderEvent {

    public PlaceholderEvent(){
    }
}
