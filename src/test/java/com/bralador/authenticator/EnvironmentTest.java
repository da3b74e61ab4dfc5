package com.bralador.authenticator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;

import com.bralador.authenticator.nextgen.LandingActivity;
import com.bralador.authenticator.nextgen.MainActivity;
import com.bralador.authenticator.utils.ConnectionPreferences;
import com.bralador.authenticator.utils.ConnectionPreferences.Environment;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.StandInServer;

public class EnvironmentTest extends AppHarness {

    /** Long-presses the logo and answers the prompt with the word; returns the prompt. */
    private static AlertDialog answerPrompt(LandingActivity landing, String word) {
        assertTrue(landing.findViewById(R.id.image_logo).performLongClick());
        AlertDialog prompt = latestDialog();
        ((EditText) shadowOf(prompt).getView()).setText(word);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return prompt;
    }

    /** The restart alarm is set; the process starts again and opens the screen the alarm names. */
    private LandingActivity restart() {
        Intent alarm = restartAlarm();
        assertEquals(LandingActivity.class.getName(), alarm.getComponent().getClassName());
        ((AuthenticatorApp) app).onCreate();
        return Robolectric.buildActivity(LandingActivity.class, alarm).setup().get();
    }

    private SharedPreferences connection() {
        return app.getSharedPreferences(string(R.string.connection_preferences_key), Context.MODE_PRIVATE);
    }

    @Test
    public void debugInThePromptPicksDrWhichWipesRestartsAndServesEveryCallFromDr() throws Exception {
        LandingActivity landing = launch().get();
        addFirstUser("alice");
        AlertDialog prompt = answerPrompt(landing, "debug");
        AlertDialog picker = latestDialog();
        assertFalse(prompt.isShowing());
        assertEquals(string(R.string.title_env_picker), shadowOf(picker).getTitle());
        assertArrayEquals(new String[]{"PROD", "DR", "STE04", "STE06", "STE07"}, shadowOf(picker).getItems());
        assertEquals(0, picker.getListView().getCheckedItemPosition());

        assertTrue(exitsDuring(() -> shadowOf(picker).clickOnItem(1)));
        assertEquals("DR", connection().getString(string(R.string.connection_preferences_environment), null));

        LandingActivity next = restart();
        assertFalse(next.isFinishing());
        answerPrompt(next, "debug");
        assertEquals(1, latestDialog().getListView().getCheckedItemPosition());

        server.setLoginOutcome("bob", null, null);
        clickText(next.getWindow().getDecorView(), string(R.string.landing_continue));
        Uri login = shadowOf(app).peekNextStartedActivity().getData();
        assertTrue(login.toString().startsWith(string(R.string.login_server_url_dr)));
        assertEquals(string(R.string.client_id_dr), login.getQueryParameter("client_id"));
        browse();
        awaitStarted(MainActivity.class);
    }

    @Test
    public void anyOtherWordClosesThePromptAndChangesNothing() {
        LandingActivity landing = launch().get();
        AlertDialog[] prompt = new AlertDialog[1];
        assertFalse(exitsDuring(() -> prompt[0] = answerPrompt(landing, "Debug")));
        assertFalse(prompt[0].isShowing());
        assertSame(prompt[0], latestDialog());
        assertNull(restartAlarm());
        assertEquals("PROD", connection().getString(string(R.string.connection_preferences_environment), null));
        assertFalse(landing.isFinishing());
    }

    @Test
    public void deviceNotFoundDialogWipesAndRestarts() throws Exception {
        addFirstUser("alice");
        // the server forgets the device, as when it was unregistered elsewhere
        server.stop();
        server = new StandInServer(8787, minVersion()).start();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> {
            AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing();
        });
        assertEquals(string(R.string.NotAnApproverDialogFragment_msg), dialogMessage());

        AlertDialog dialog = latestDialog();
        assertTrue(exitsDuring(() -> dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()));
        LandingActivity next = restart();
        assertFalse(next.isFinishing());
        assertFalse(next.getAuthService().isBound());
    }

    @Test
    public void connectionPreferencesStartOnProdAndGiveEachEnvironmentItsOwnValues() {
        connection().edit().clear().commit();
        assertEquals(Environment.PROD, new ConnectionPreferences(app).getEnvironment());
        assertEquals("PROD", connection().getString(string(R.string.connection_preferences_environment), null));

        int[][] values = {
            {R.string.login_server_url_prod, R.string.oauth_server_url_prod, R.string.mams_server_url_prod,
                R.string.client_id_prod, R.string.authapp_basic_auth_credentials_prod},
            {R.string.login_server_url_dr, R.string.oauth_server_url_dr, R.string.mams_server_url_dr,
                R.string.client_id_dr, R.string.authapp_basic_auth_credentials_dr},
            {R.string.login_server_url_ste04, R.string.oauth_server_url_ste04, R.string.mams_server_url_ste04,
                R.string.client_id_ste04, R.string.authapp_basic_auth_credentials_ste04},
            {R.string.login_server_url_ste06, R.string.oauth_server_url_ste06, R.string.mams_server_url_ste06,
                R.string.client_id_ste06, R.string.authapp_basic_auth_credentials_ste06},
            {R.string.login_server_url_ste07, R.string.oauth_server_url_ste07, R.string.mams_server_url_ste07,
                R.string.client_id_ste07, R.string.authapp_basic_auth_credentials_ste07},
        };
        Environment[] environments = Environment.values();
        assertEquals(values.length, environments.length);
        for (int i = 0; i < environments.length; i++) {
            new ConnectionPreferences(app).setEnvironment(environments[i]);
            // a later start reads the stored environment back
            ConnectionPreferences prefs = new ConnectionPreferences(app);
            assertEquals(environments[i], prefs.getEnvironment());
            assertEquals(string(values[i][0]), prefs.loginServerUrl());
            assertEquals(string(values[i][1]), prefs.oauthServerUrl());
            assertEquals(string(values[i][2]), prefs.mamsServerUrl());
            assertEquals(string(values[i][3]), prefs.clientId());
            assertEquals(string(values[i][4]), prefs.basicAuthCredentials());
            assertEquals("Basic " + string(values[i][4]), prefs.getAuthHeader());
            assertEquals(string(R.string.redirect_url), prefs.redirectUrl());
        }
    }
}
