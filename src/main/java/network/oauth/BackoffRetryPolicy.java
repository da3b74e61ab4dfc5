/*
 * Retrofit callback that retries a failed call by enqueuing a clone after a delay, up to
 * maxRetries times, and then hands the failure to onRetriesExhausted. Subclasses supply onResponse
 * and onRetriesExhausted. retryCount is never reset, so each instance allows that many retries in
 * total.
 */
package network.oauth;

import retrofit2.Callback;

public abstract class BackoffRetryPolicy<T> implements Callback<T> {
    private int maxRetries;
    private boolean exponentialBackoff;

    private int retryCount = 0;
    private long lastDelay = 0;

    public BackoffRetryPolicy() {
        this(3);
    }

    public BackoffRetryPolicy(int maxRetries) {
        this(maxRetries, false);
    }

    /**
     * Accepts 1 to 10 retries; the default is 3, without backoff.
     */
    public BackoffRetryPolicy(int maxRetries, boolean exponentialBackoff) {
        if (maxRetries < 1) {
            throw new IllegalArgumentException("Must retry more at least 1 time.");
        } else if (maxRetries > 10) {
            throw new IllegalArgumentException("Cannot retry more than 10 times.");
        }
        this.maxRetries = maxRetries;
        this.exponentialBackoff = exponentialBackoff;
    }

    private void retry(retrofit2.Call<T> call) {
        // Clones the call because a Retrofit call can be executed only once; this same instance
        // stays the callback.
        call.clone().enqueue(this);
    }

    long computeDelay(int retryCount, long delay, long lastDelay) {
        // With backoff and a base of 1000 ms, retries 1, 2 and 3 wait 1000, 2000 and 3000 ms;
        // without it, each waits 1000 ms.
        return exponentialBackoff ? retryCount * delay : delay;
    }

    @Override
    public void onFailure(final retrofit2.Call<T> call, Throwable t) {
        if (retryCount >= maxRetries) {
            onRetriesExhausted(call, t);
        } else {
            retryCount++;
            // The floor of 100 ms applies to any value computeDelay returns.
            long delay = Math.max(100, this.computeDelay(retryCount, 1000, lastDelay));

            // Sleeps on a new thread so the failure callback returns at once. An interrupt ends
            // the wait early and still retries.
            new Thread(() -> {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException ignore) {
                }
                retry(call);
            }).start();

            lastDelay = delay;
        }
    }

    public abstract void onRetriesExhausted(retrofit2.Call<T> call, Throwable t);
}
