package com.bralador.authenticator.utils.errors;

/**
 * A redirect or lookup named a state that no pending request holds.
 */
public class UnknownStateException extends Exception {
}
