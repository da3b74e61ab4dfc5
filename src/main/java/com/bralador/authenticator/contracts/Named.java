/*
 * Declares a contract for types that return a String describing themselves.
 */
package com.bralador.authenticator.contracts;

public interface Named {
    String describe();
}
