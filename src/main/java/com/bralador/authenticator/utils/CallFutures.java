/*
 * Turns Retrofit calls into CompletableFutures and retries failed futures. enqueueToFuture runs
 * the call asynchronously and completes the future with the response body on HTTP 200. On any
 * other status or a transport failure, it completes the future exceptionally with the given
 * ApiException subclass. retryOnFailure then takes such a future and a supplier that makes fresh
 * attempts. It resubscribes only for listed exception types.
 */
package com.bralador.authenticator.utils;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import java8.util.concurrent.CompletableFuture;
import java8.util.function.Supplier;

public class CallFutures {
  public <T> CompletableFuture<T> enqueueToFuture(
      final Call<T> call,
      final Class<? extends ApiException> exceptionClass) {

    final CompletableFuture<T> future = new CompletableFuture<T>();

    call.enqueue(new retrofit2.Callback<T>() {
      @Override
      public void onResponse(Call<T> call, Response<T> response) {
        // Only exactly 200 counts as success, so a 201 or 204 still becomes an exception.
        if (response.code() == 200) {
          future.complete(response.body());
        } else {
          // The class must have a public (Throwable) constructor; if reflection fails, that
          // reflective exception completes the future instead.
          try {
            // exceptionClass is built reflectively, wrapping an HttpException made from the response.
            ApiException e = exceptionClass.getConstructor(Throwable.class).newInstance(new retrofit2.HttpException(response));
            future.completeExceptionally(e);
          } catch (Exception e) {
            future.completeExceptionally(e);
          }
        }
      }

      @Override
      public void onFailure(Call<T> call, Throwable t) {
        try {
          ApiException e = exceptionClass.getConstructor(Throwable.class).newInstance(t);
          future.completeExceptionally(e);
        } catch (Exception e) {
          // When the ApiException can't be built, a plain Throwable carries both messages so the
          // original failure text is kept.
          future.completeExceptionally(new Throwable("e: " + e.getMessage() + " t: " + t.getMessage()));
        }
      }
    });

    return future;
  }

  public <T> CompletableFuture<T> retryOnFailure(CompletableFuture<T> future,
                                                 Supplier<CompletableFuture<T>> futureSupplier,
                                                 int maxRetries,
                                                 Class<? extends Throwable> classTypeToRetry) {

    List<Class<? extends Throwable>> classesToRetry = new ArrayList<>();
    classesToRetry.add(classTypeToRetry);
    return retryOnFailure(future, futureSupplier, maxRetries, classesToRetry);

  }

  /**
   * The types match by exact class, so subclasses are not retried. The check also looks one level
   * into getCause() to catch a wrapped failure. With maxRetries 2, a future that fails every time
   * gets the original attempt plus two supplier calls, then fails with the last error.
   */
  public <T> CompletableFuture<T> retryOnFailure(final CompletableFuture<T> future,
                 final Supplier<CompletableFuture<T>> futureSupplier,
                 final int maxRetries,
                 final List<Class<? extends Throwable>> classesTypeToRetry) {
    // handle yields a future of a future; thenCompose with FutureUnwrapper flattens it back to
    // CompletableFuture<T>.
    return future.handle((t, ex) -> {
      if (ex != null) {
        boolean shouldRetry = classesTypeToRetry.contains(ex.getClass()) ||
            (ex.getCause() != null && classesTypeToRetry.contains(ex.getCause().getClass()));
        if (shouldRetry && maxRetries > 0) {
          return retryOnFailure(futureSupplier.get(), futureSupplier, maxRetries - 1, classesTypeToRetry);
        } else {
          CompletableFuture<T> result = new CompletableFuture<>();
          result.completeExceptionally(ex);
          return result;
        }
      } else {
        return CompletableFuture.completedFuture(t);
      }
    }).thenCompose(FutureUnwrapper.instance);
  }
}
