package com.bralador.authenticator.nextgen;

import dagger.MembersInjector;

import org.greenrobot.eventbus.EventBus;

/**
 * Dagger field injector for {@link BaseAuthActivity}, used for non-constructor
 * injection.
 */
public final class BaseAuthActivityInjector implements MembersInjector<BaseAuthActivity> {

  @Override
  public void injectMembers(BaseAuthActivity baseAuthActivity) {
    // Members are set through the static inject methods.
  }

  /**
   * Goes through the public setter. Until this runs, eventBus and getEventBus return null.
   */
  public static void injectEventBus(
      BaseAuthActivity baseAuthActivity,
      EventBus eventBus) {
    baseAuthActivity.setEventBus(eventBus);
  }
}
