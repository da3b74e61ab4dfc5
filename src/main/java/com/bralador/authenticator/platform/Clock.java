/*
 * Wraps wall-clock time and SystemClock's monotonic time since boot, which keeps counting through
 * deep sleep, as instance methods.
 */
package com.bralador.authenticator.platform;

import android.os.SystemClock;

public class Clock {
  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }

  public long elapsedRealtime() {
    return SystemClock.elapsedRealtime();
  }
}
