/*
 * Static setter that assigns GifView's package-private clock field, the time source onDraw uses.
 */
package com.bralador.authenticator.utils;

import com.bralador.authenticator.platform.Clock;

import dagger.MembersInjector;

public final class GifViewInjector implements MembersInjector<GifView> {
  @Override
  public void injectMembers(GifView instance) {
  }

  public static void injectClock(GifView gifView, Clock clock) {
    gifView.clock = clock;
  }
}
