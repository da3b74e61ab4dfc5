/*
 * Tests of the app's update check. The server's minimum version is set to APP_VERSION plus one to
 * require an update, and the tests wait on UpdateChecker's log lines to know when a check was
 * answered. A required update shows a dialog that can't be cancelled, and its button opens the
 * market details link for this package. AppUpdatePrefs keeps the flag, so a later resume shows the
 * dialog again without asking the service. handleAppUpgrade clears the flag only when the
 * installed version code rose. The response parser needs success, the required status code and the
 * flag, and compares the two texts ignoring case.
 */
package com.bralador.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.bralador.authenticator.nextgen.MainActivity;
import com.bralador.authenticator.nextgen.network.response.MamsUpdateCheckResponse;
import com.bralador.authenticator.update2.AppUpdatePrefs;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import server.StandInServer;

public class UpdateTest extends AppHarness {
    /**
     * The version code the app runs with in these tests; a minimum of one above it requires an
     * update.
     */
    private static final int APP_VERSION = 30104;

    /**
     * The service changes its minimum version while it keeps its state (a restart would forget the
     * device's binding); handle() holds the server's lock.
     */
    private void setMinimum(int minVersion) {
        server.setMinVersion(minVersion);
    }

    /** How many times UpdateChecker logged the given step (its log tag is "UpdateChecker"). */
    private static long logged(String step) {
        // Counts every matching message since the test began, so callers compare the count against
        // an earlier value.
        return ShadowLog.getLogsForTag("UpdateChecker").stream().filter(l -> l.msg.startsWith(step)).count();
    }

    private static void awaitCheckAnswered(long before) {
        waitUntil(() -> logged("update check complete") > before);
        shadowOf(Looper.getMainLooper()).idle();   // an event posted from the answer's thread
    }

    private AlertDialog awaitUpgradeDialog() {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Checks the message, so a different dialog that happens to be the latest fails the test.
        assertEquals(string(R.string.dialog_need_update), dialogMessage());
        return latestDialog();
    }

    private Intent tapButton(AlertDialog dialog) {
        // Idling the main looper lets the click's work run before the started intent is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link is built from getPackageName, so it always points at this app's own details.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), view.getData());
        return view;
    }

    @Test
    public void updateRequiredBlocksTheLandingScreenAndItsButtonOpensTheUrl() throws Exception {
        setMinimum(APP_VERSION + 1);
        launch();
        AlertDialog dialog = awaitUpgradeDialog();
        // The dialog can't be cancelled and back leaves it open, so the user can't get past a
        // required update.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertNull("no store app: any app may open it", tapButton(dialog).getPackage());
    }

    @Test
    public void updateRequiredBlocksMainActivityAndIsNotAskedAgain() throws Exception {
        addFirstUser("alice");
        // Waits for the first answered check before raising the minimum, so that check doesn't yet
        // require an update.
        awaitCheckAnswered(0);
        setMinimum(APP_VERSION + 1);
        // Registers a store activity for market VIEW intents so the button's intent is aimed at
        // its package; the landing test registers none, and there the package stays null.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, market);

        var main = build(MainActivity.class, null).setup();
        assertEquals("com.android.vending", tapButton(awaitUpgradeDialog()).getPackage());

        // Back from the store without updating: the stored flag brings the dialog back unasked.
        long asked = logged("interrogateUpdateService");
        // Reset so awaitUpgradeDialog waits for a new dialog; the unchanged
        // interrogateUpdateService count proves it came from the stored flag.
        ShadowAlertDialog.reset();
        main.pause().resume();
        awaitUpgradeDialog();
        assertEquals(asked, logged("interrogateUpdateService"));
    }

    @Test
    public void updateNotRequiredShowsNoDialogAndStoresNothing() {
        launch();
        awaitCheckAnswered(0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AppUpdatePrefs prefs = new AppUpdatePrefs(app);
        assertFalse(prefs.isUpdateRequired());
        // Nothing is stored: the flag stays false and the URL stays empty.
        assertEquals("", prefs.getUpdateUrl());
    }

    @Test
    public void aHigherVersionCodeAtStartClearsTheStoredFlag() throws Exception {
        setMinimum(APP_VERSION + 1);
        launch();
        awaitUpgradeDialog();
        AppUpdatePrefs prefs = new AppUpdatePrefs(app);
        assertTrue(prefs.isUpdateRequired());

        // The user installs the version the service asks for; the app's start runs its upgrade step.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = APP_VERSION + 1;
        ((AuthenticatorApp) app).updateChecker.handleAppUpgrade();
        // The raised version code clears the flag and URL and becomes the stored version.
        assertFalse(prefs.isUpdateRequired());
        assertEquals("", prefs.getUpdateUrl());
        assertEquals(Integer.valueOf(APP_VERSION + 1), prefs.getStoredVersion());

        // The service is asked again and lets the new version through.
        ShadowAlertDialog.reset();
        // Baseline count, so the wait below needs an answer given after this launch.
        long answered = logged("update check complete");
        launch();
        awaitCheckAnswered(answered);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aFailedCheckStoresNothingAndTheNextResumeAsksAgain() throws Exception {
        // Stopped before the launch so the check fails; UpdateChecker still logs it as complete.
        server.stop();
        var landing = launch();
        awaitCheckAnswered(0);
        // The new server requires an update, but the failed check stored nothing, so no dialog
        // shows until the resume asks again.
        server = new StandInServer(8787, APP_VERSION + 1).start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(new AppUpdatePrefs(app).isUpdateRequired());

        landing.pause().resume();
        awaitUpgradeDialog();
    }

    @Test
    public void theResponseNeedsSuccessTheRequiredCodeAndTheFlag() {
        assertTrue(required("{'status':'success','statusCode':'update_is_required','updateRequired':true}"));
        // Status and status code compare ignoring case.
        assertTrue(required("{'status':'SUCCESS','statusCode':'Update_Is_Required','updateRequired':true}"));
        assertFalse(required("{'status':'success','statusCode':'update_is_required','updateRequired':false}"));
        assertFalse(required("{'status':'failure','statusCode':'update_is_required','updateRequired':true}"));
        assertFalse(required("{'status':'success','statusCode':'update_not_required','updateRequired':true}"));
    }

    private static boolean required(String json) {
        // A plain Gson accepts the single-quoted JSON above, so only the response class's own
        // decision is tested.
        return new Gson().fromJson(json, MamsUpdateCheckResponse.class).isUpdateRequired();
    }

    @Test
    public void theSameVersionAtStartKeepsTheFlag() {
        AppUpdatePrefs prefs = new AppUpdatePrefs(app);
        prefs.setUpdateRequired(true);
        prefs.setUpdateUrl("market://details?id=x");

        ((AuthenticatorApp) app).updateChecker.handleAppUpgrade();   // same version
        assertTrue(prefs.isUpdateRequired());
        // With the same version, the flag stays set and the stored version stays APP_VERSION.
        assertEquals(Integer.valueOf(APP_VERSION), prefs.getStoredVersion());
    }
}
