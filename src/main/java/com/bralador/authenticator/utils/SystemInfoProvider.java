/*
 * Hands out a Context plus the current default Locale and TimeZone. Both defaults are read on
 * every call, so later changes are picked up.
 */
package com.bralador.authenticator.utils;

import android.content.Context;

import java.util.Locale;
import java.util.TimeZone;

public class SystemInfoProvider {
  private Context context;

  public SystemInfoProvider(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  public Locale getLocale() {
    return Locale.getDefault();
  }

  public TimeZone getTimeZone() {
    return TimeZone.getDefault();
  }
}
