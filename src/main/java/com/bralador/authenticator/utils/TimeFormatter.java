/*
 * Formats a Date as a time of day followed by a space and a time-zone label, for example "3:45 PM
 * EST" or "15:45 CET". It prefers the device's 12- or 24-hour setting and otherwise uses the
 * locale's short time style.
 */
package com.bralador.authenticator.utils;

import com.bralador.authenticator.di.ComponentHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatter {
  SystemInfoProvider systemInfo;

  public TimeFormatter() {
    ComponentHolder.get().init(this);
  }

  public String formatTime(Date time) {
    Locale locale = systemInfo.getLocale();
    TimeZone timeZone = systemInfo.getTimeZone();

    java.text.DateFormat systemTimeFormat = null;
    try {
      systemTimeFormat = android.text.format.DateFormat.getTimeFormat(systemInfo.getContext());
    } catch (Exception e) {
      // falls back to the locale's short time format below
    }

    if (systemTimeFormat == null) {
      systemTimeFormat = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, locale);
    }

    // Both formatters get the same zone, so the clock time and the zone label always describe the
    // same offset.
    SimpleDateFormat timeZoneDateFormat = new SimpleDateFormat(" z", locale);

    systemTimeFormat.setTimeZone(timeZone);
    timeZoneDateFormat.setTimeZone(timeZone);
    return systemTimeFormat.format(time) + timeZoneDateFormat.format(time);
  }
}
