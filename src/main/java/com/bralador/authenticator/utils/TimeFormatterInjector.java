/*
 * Static setter that assigns TimeFormatter's package-private systemInfo field, which formatTime
 * reads.
 */
package com.bralador.authenticator.utils;

import dagger.MembersInjector;

public final class TimeFormatterInjector implements MembersInjector<TimeFormatter> {
  @Override
  public void injectMembers(TimeFormatter instance) {
  }

  public static void injectSystemInfo(TimeFormatter timeFormatter, SystemInfoProvider systemInfo) {
    timeFormatter.systemInfo = systemInfo;
  }
}
