/*
 * Wipes session data and relaunches the app. wipeAndRestart logs a breadcrumb, clears the
 * update-prefs cache and the user store, then restarts. restartApp schedules LandingActivity
 * through an alarm 100 ms ahead in wall-clock time, then ends the process so the alarm starts a
 * fresh one. If scheduling throws, the error is only logged and the app keeps running.
 */
package com.bralador.authenticator.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bralador.authenticator.di.ComponentHolder;
import com.bralador.authenticator.monitoring.EumAgentSetup;
import com.bralador.authenticator.nextgen.LandingActivity;
import com.bralador.authenticator.nextgen.events.UnsubscribeReason;
import com.bralador.authenticator.platform.Clock;
import com.bralador.authenticator.update2.AppUpdatePrefs;

import auth.core.UserStore;

public class SessionRestarter {
  private static final String TAG = "SessionRestarter";
  ConnectionPreferences connectionPreferences;
  UserStore<String> userStore;

  private final Context context;
  private final AppUpdatePrefs updatePrefs;
  private final Clock clock;

  public SessionRestarter(Context context, AppUpdatePrefs updatePrefs, Clock clock) {
    ComponentHolder.get().init(this);
    this.context = context;
    this.updatePrefs = updatePrefs;
    this.clock = clock;
  }

  private void restartApp(UnsubscribeReason reason) {
    try {
      Intent i = new Intent(context, LandingActivity.class);
      // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 223344, so only
      // the newest restart alarm fires.
      PendingIntent pi = PendingIntent.getActivity(context, 223344, i, PendingIntent.FLAG_CANCEL_CURRENT);
      AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      mgr.set(AlarmManager.RTC, clock.currentTimeMillis() + 100, pi);
      // The alarm must be set before the exit, because exiting ends the process and skips anything
      // after it.
      System.exit(0);
    } catch (Exception e) {
      Log.e(TAG, "Was not able to restart application");
    }
  }

  public void wipeAndRestart(UnsubscribeReason reason) {
    EumAgentSetup.leaveBreadcrumb("wipeAndRestartApp " + reason.toString());
    updatePrefs.clearCache();
    // Clearing happens before restartApp, because the process exits there.
    userStore.clear();
    restartApp(reason);
  }
}
