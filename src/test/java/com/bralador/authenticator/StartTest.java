/*
 * Start-up tests. With nobody bound, the launch shows the landing screen without a dialog. With a
 * bound user, MainActivity opens on the requests tab. A bad value in the SDK's global preferences
 * makes the launch show the app-start-failed dialog, whose negative button wipes the stored device
 * id, exits and schedules a restart of LandingActivity.
 */
package com.bralador.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.bralador.authenticator.di.ComponentHolder;
import com.bralador.authenticator.nextgen.LandingActivity;
import com.bralador.authenticator.nextgen.MainActivity;
import com.bralador.authenticator.update2.AppUpdatePrefs;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends AppHarness {

    @Test
    public void launchWithNobodyBoundShowsTheLandingScreen() {
        assertNotNull(ComponentHolder.get());
        // Creating the app already stored its version, 30104, the same value UpdateTest uses as
        // APP_VERSION.
        assertEquals(Integer.valueOf(30104), new AppUpdatePrefs(app).getStoredVersion());

        LandingActivity landing = launch().get();
        assertEquals(View.VISIBLE, landing.findViewById(R.id.image_logo).getVisibility());
        assertFalse(landing.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void mainActivityOpensOnTheRequestsTab() throws Exception {
        addFirstUser("alice");
        MainActivity main = build(MainActivity.class, null).setup().get();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        assertEquals(R.id.navigation_requests, navigation.getSelectedItemId());
    }

    @Test
    public void unreadableUserStoreShowsAppStartFailedAndItsButtonWipesAndRestarts() {
        // Stores an int under device_id in the SDK's global preferences; with that value the
        // launch shows the app-start-failed dialog.
        app.getSharedPreferences("com.bralador.easauthsdk_GLOBAL", Context.MODE_PRIVATE)
                .edit().putInt("device_id", 7).commit();
        launch();
        assertEquals(string(R.string.AppStartFailedDialogFragment_msg), dialogMessage());

        AlertDialog dialog = latestDialog();
        // The negative button must end the process, as seen through exitsDuring, remove device_id
        // first and set an alarm that restarts LandingActivity.
        assertTrue(exitsDuring(() -> dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()));
        assertFalse(app.getSharedPreferences("com.bralador.easauthsdk_GLOBAL", Context.MODE_PRIVATE).contains("device_id"));
        assertEquals(LandingActivity.class.getName(), restartAlarm().getComponent().getClassName());
    }
}
