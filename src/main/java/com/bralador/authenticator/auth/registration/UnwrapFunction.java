package com.bralador.authenticator.auth.registration;

import java8.util.concurrent.CompletableFuture;
import java8.util.function.Function;

/**
 * Passes a future through unchanged so that {@code thenCompose} flattens a nested future.
 */
public final class UnwrapFunction implements Function {

  public static final UnwrapFunction INSTANCE = new UnwrapFunction();

  private UnwrapFunction() {
  }

  @Override
  public final Object apply(Object obj) {

    // Throws ClassCastException if the stage's value is anything other than a CompletableFuture.
    return ((CompletableFuture<?>) obj);
  }
}
