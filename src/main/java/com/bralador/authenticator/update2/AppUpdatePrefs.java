/*
 * Keeps update state (a stored version, an update URL and an update-required flag) in one private
 * SharedPreferences file. Each call looks the file up fresh. clearCache hands off to the injected
 * AppDataWiper.
 */
package com.bralador.authenticator.update2;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralador.authenticator.di.ComponentHolder;
import com.bralador.authenticator.utils.AppDataWiper;

public class AppUpdatePrefs {

  AppDataWiper appDataWiper;

  private final Context context;

  public AppUpdatePrefs(Context context) {
    ComponentHolder.get().init(this);
    this.context = context;
  }

  private SharedPreferences.Editor getEditor() { return getPreferences().edit(); }

  private SharedPreferences getPreferences() {
    return context.getSharedPreferences("com.example.authenticator", Context.MODE_PRIVATE);
  }

  public Integer getStoredVersion() {
    // Integer.MIN_VALUE marks a missing key, so storing that exact value reads back as null, the
    // same as never storing one.
    int stored = getPreferences().getInt("storedVersion", Integer.MIN_VALUE);
    if (stored == Integer.MIN_VALUE) {
      return null;
    }
    return stored;
  }

  public void setStoredVersion(int value) {
    // commit writes synchronously and blocks the caller until the write ends, unlike apply.
    getEditor().putInt("storedVersion", value).commit();
  }

  public void setUpdateUrl(String value) {
    getEditor().putString("updateUrl", value).commit();
  }

  public void setUpdateRequired(boolean value) {
    getEditor().putBoolean("isUpdateRequired", value).commit();
  }

  public String getUpdateUrl() {
    return getPreferences().getString("updateUrl", "");
  }

  public boolean isUpdateRequired() {
    return getPreferences().getBoolean("isUpdateRequired", false);
  }

  public void clearCache() {
    appDataWiper.wipeAll();
  }
}
