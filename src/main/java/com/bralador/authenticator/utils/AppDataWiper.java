/*
 * Clears two private SharedPreferences files: the app file named com.bralador.authenticator and a
 * per-user file. The per-user file's name comes from the currentUser entry inside the app file.
 * Each clear is committed synchronously, and its result goes to the monitoring breadcrumb trail.
 */
package com.bralador.authenticator.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralador.authenticator.di.ComponentHolder;
import com.bralador.authenticator.monitoring.EumAgentSetup;
import com.bralador.authenticator.update2.AppUpdatePrefs;

import dagger.Lazy;

public class AppDataWiper {

  Lazy<AppUpdatePrefs> updatePrefs;
  KeyManager keyManager;
  TokenGenerator tokenGenerator;
  private final Context context;

  public AppDataWiper(Context context) {
    ComponentHolder.get().init(this);
    this.context = context;
  }

  private boolean wipePreferences (String name) {
    // commit() writes before it returns and reports whether the write succeeded, which is the
    // value the breadcrumb records.
    boolean success = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
    EumAgentSetup.leaveBreadcrumb("wipeImmediate: "+success);

    return success;
  }

  public String getCurrentUser() {
    SharedPreferences preferences = context.getSharedPreferences("com.bralador.authenticator", Context.MODE_PRIVATE);
    return preferences.getString("currentUser", "noCurrentUser");
  }

  public void wipeAll() {
    // read the user before the app preferences holding it are cleared
    String currentUser = getCurrentUser();
    wipePreferences("com.bralador.authenticator");

    if (currentUser != null) {
      // The per-user file name is the stored user name in upper case; for example, user alice maps
      // to file ALICE.
      wipePreferences(currentUser.toUpperCase());
    }
  }
}
