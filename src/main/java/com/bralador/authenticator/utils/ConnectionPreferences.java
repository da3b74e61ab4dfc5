/*
 * Holds the selected server environment and maps it to per-environment string resources:
 * credentials, client id and several server URLs. The constructor reads the stored choice, or
 * writes PROD when none is stored. Every later accessor switches on the field that this step sets.
 * The choice is kept in a private SharedPreferences file under its enum name. One shared Editor
 * writes it with commit().
 */
package com.bralador.authenticator.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bralador.authenticator.R;
import com.bralador.authenticator.monitoring.EumAgentSetup;

public class ConnectionPreferences {
  private Environment environment;

  private final Context context;
  private final SharedPreferences preferences;
  private final SharedPreferences.Editor editor;

  /**
   * The lint warning is suppressed because commit() is used on purpose: it writes before
   * returning, so the stored environment is persisted once setEnvironment or the constructor
   * finishes.
   */
  @SuppressLint("ApplySharedPref")
  public ConnectionPreferences(Context context) {
    this.context = context;
    this.preferences =
        context.getSharedPreferences(context.getString(R.string.connection_preferences_key), Context.MODE_PRIVATE);
    this.editor = preferences.edit();

    loadEnvironment();
    // This commits any edits still pending on the shared editor after loading.
    editor.commit();
  }

  /**
   * The names come in declaration order (PROD, DR, STE04, STE06, STE07), matching what valueOf
   * accepts in loadEnvironment.
   */
  public static String[] environmentNames() {
    Environment[] environments = Environment.values();
    String names[] = new String[environments.length];

    for (int i = 0; i < environments.length; i++) {
      names[i] = environments[i].name();
    }

    return names;
  }

  private void loadEnvironment() {
    if (preferences.getString(context.getString(R.string.connection_preferences_environment), null) != null) {
      // The stored string must equal a constant name exactly; valueOf throws
      // IllegalArgumentException for anything else.
      environment =
          Environment
              .valueOf(preferences.getString(context.getString(R.string.connection_preferences_environment), null));
    } else {
      Log.d("ConnectionPreferences", "environment was null, initializing to default");
      // On first run there is no stored value, so PROD is both persisted and assigned here.
      setEnvironment(Environment.PROD);
    }
    Log.d("ConnectionPreferences", "environment set to " + environment.toString());
    EumAgentSetup.leaveBreadcrumb("env " + environment.toString());
  }

  /**
   * The credentials resource is appended as-is after the Basic scheme, so it must already be in
   * the form the server expects.
   */
  public String basicAuthHeader() {
    return "Basic " + basicAuthCredentials();
  }

  /**
   * The environment is stored by its enum name, the same form loadEnvironment parses back; the
   * field is assigned only after the commit.
   */
  public void setEnvironment(Environment environment) {
    editor.putString(context.getString(R.string.connection_preferences_environment), environment.toString());
    editor.commit();
    this.environment = environment;
  }

  public String basicAuthCredentials() {
    // Each of the five constants maps to its own resource, so adding an environment needs a case
    // here and in each switch below.
    switch(environment) {
      case PROD:
        return context.getString(R.string.authapp_basic_auth_credentials_prod);

      case DR:
        return context.getString(R.string.authapp_basic_auth_credentials_dr);

      case STE04:
        return context.getString(R.string.authapp_basic_auth_credentials_ste04);

      case STE06:
        return context.getString(R.string.authapp_basic_auth_credentials_ste06);

      case STE07:
        return context.getString(R.string.authapp_basic_auth_credentials_ste07);

      default:
        return null;
    }
  }

  public String clientId() {
    switch(environment) {
      case PROD:
        return context.getString(R.string.client_id_prod);
      case DR:
        return context.getString(R.string.client_id_dr);
      case STE04:
        return context.getString(R.string.client_id_ste04);
      case STE06:
        return context.getString(R.string.client_id_ste06);
      case STE07:
        return context.getString(R.string.client_id_ste07);
      default:
        return null;
    }
  }

  public Environment getEnvironment() {
    return environment;
  }

  public String loginServerUrl() {
    switch(environment) {
      case PROD:
        return context.getString(R.string.login_server_url_prod);
      case DR:
        return context.getString(R.string.login_server_url_dr);
      case STE04:
        return context.getString(R.string.login_server_url_ste04);
      case STE06:
        return context.getString(R.string.login_server_url_ste06);
      case STE07:
        return context.getString(R.string.login_server_url_ste07);
      default:
        return null;
    }
  }

  public String getAuthHeader() {
    return basicAuthHeader();
  }

  public String mamsServerUrl() {
    switch(environment) {
      case PROD:
        return context.getString(R.string.mams_server_url_prod);
      case DR:
        return context.getString(R.string.mams_server_url_dr);
      case STE04:
        return context.getString(R.string.mams_server_url_ste04);
      case STE06:
        return context.getString(R.string.mams_server_url_ste06);
      case STE07:
        return context.getString(R.string.mams_server_url_ste07);
      default:
        return null;
    }
  }

  public String oauthServerUrl() {
    switch(environment) {
      case PROD:
        return context.getString(R.string.oauth_server_url_prod);
      case DR:
        return context.getString(R.string.oauth_server_url_dr);
      case STE04:
        return context.getString(R.string.oauth_server_url_ste04);
      case STE06:
        return context.getString(R.string.oauth_server_url_ste06);
      case STE07:
        return context.getString(R.string.oauth_server_url_ste07);
      default:
        return null;
    }
  }

  /**
   * The redirect URL is the same for every environment.
   */
  public String redirectUrl() {
    return context.getString(R.string.redirect_url);
  }

  public enum Environment {
    PROD,
    DR,
    STE04,
    STE06,
    STE07
  }
}
