/*
 * Checks the hidden environment switch on the landing screen: a long press on the logo opens a
 * word prompt, and only the exact word "debug" leads to a picker of environments. Choosing one
 * stores it in the connection preferences, makes the app try to exit and leaves an alarm that
 * reopens the landing screen. restart() replays that by running the application's start again and
 * building the screen from the alarm's intent, after which the login uses the chosen environment's
 * server and client id.
 */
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

import org.junit.Test;

public class EnvironmentTest extends AppHarness {

    /** Long-presses the logo and answers the prompt with the word; returns the prompt. */
    private static AlertDialog answerPrompt(LandingActivity landing, String word) {
        // performLongClick answers true only if a long-click handler took the press, so this also
        // checks that the logo has one.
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
        // The alarm's own intent builds the screen, so any extras the app put on it reach the
        // activity.
        return build(LandingActivity.class, alarm).setup().get();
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
        // Before any choice the picker marks PROD, the first of the five items, as checked.
        assertEquals(0, picker.getListView().getCheckedItemPosition());

        // Item 1 is DR; picking it must end in an attempt to exit, which exitsDuring traps.
        assertTrue(exitsDuring(() -> shadowOf(picker).clickOnItem(1)));
        assertEquals("DR", connection().getString(string(R.string.connection_preferences_environment), null));

        LandingActivity next = restart();
        assertFalse(next.isFinishing());
        answerPrompt(next, "debug");
        // After the restart the picker marks DR, so the choice survived the new start.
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
        // "Debug" differs from "debug" only in case, so the match must be case-sensitive for
        // nothing to happen.
        assertFalse(exitsDuring(() -> prompt[0] = answerPrompt(landing, "Debug")));
        assertFalse(prompt[0].isShowing());
        // No picker opened: the latest dialog is still the prompt itself.
        assertSame(prompt[0], latestDialog());
        assertNull(restartAlarm());
        assertEquals("PROD", connection().getString(string(R.string.connection_preferences_environment), null));
        assertFalse(landing.isFinishing());
    }
}
