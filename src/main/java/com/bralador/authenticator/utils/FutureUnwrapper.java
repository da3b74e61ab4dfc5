package com.bralador.authenticator.utils;

import java8.util.concurrent.CompletableFuture;
import java8.util.function.Function;

// Returns the nested future unchanged so that thenCompose flattens it.
public final class FutureUnwrapper implements Function {
    private FutureUnwrapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return (CompletableFuture) obj;
    }

    /**
     * Shared stateless instance; the private constructor makes this the only one.
     */
    public static final FutureUnwrapper instance = new FutureUnwrapper();
}
