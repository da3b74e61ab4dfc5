/*
 * Builds Android Intents, either explicitly for a component class or implicitly for an action
 * string, and returns a new Intent from each call.
 */
package com.bralador.authenticator.platform;

import android.content.Context;
import android.content.Intent;

public class IntentFactory {
  public Intent intentFor(Context context, Class<?> cls) {
    return new Intent(context, cls);
  }

  public Intent intentForAction(String action) {
    return new Intent(action);
  }
}
