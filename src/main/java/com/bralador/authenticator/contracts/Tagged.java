package com.bralador.authenticator.contracts;

// Marker interface.
public interface Tagged {
}
