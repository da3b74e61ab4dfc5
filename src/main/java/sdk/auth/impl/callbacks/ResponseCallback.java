/*
 * Receives a call's outcome: a result of type T, or an error of type E.
 */
package sdk.auth.impl.callbacks;

public interface ResponseCallback<T, E> {
    void onSuccess(T result);

    void onError(E error);
}
