package com.bralador.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bralador.authenticator.nextgen.LandingActivity;
import com.bralador.authenticator.nextgen.LoginRedirectActivity;
import com.bralador.authenticator.nextgen.MainActivity;
import com.bralador.authenticator.standin.AndroidKeyStoreProvider;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;

/**
 * The host's part: a fresh device key store, the stand-in servers on localhost, and the browser,
 * which asks the login stand-in and opens the redirect it answers with.
 */
@RunWith(HostRunner.class)
public abstract class AppHarness {
    protected StandInServer server;
    protected Application app;
    private final ArrayList<ActivityController<?>> built = new ArrayList<>();

    /** The device's key store stand-in, installed and emptied; HostRunner calls it in the sandbox. */
    public static void newDevice() throws Exception {
        AndroidKeyStoreProvider.install();
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        for (String alias : Collections.list(keyStore.aliases())) {
            keyStore.deleteEntry(alias);
        }
        // A new process: the default event bus starts without the activities of earlier tests.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Before
    public void startHost() throws Exception {
        server = new StandInServer(8787, minVersion()).start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Closes the screens the test built, so that no answer arriving later reaches the next test,
     * then stops the servers.
     */
    @After
    public void stopHost() {
        for (int i = built.size() - 1; i >= 0; i--) {
            built.get(i).close();
        }
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** The lowest app version the update service accepts. */
    protected int minVersion() {
        return 1;
    }

    /** Runs the main looper until the condition holds; network answers arrive meanwhile. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits for the next started activity, which must be of the given class. */
    protected Intent awaitStarted(Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Builds a screen from the intent (null: its launch intent); the harness closes it after the test. */
    protected <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        built.add(controller);
        return controller;
    }

    protected ActivityController<LandingActivity> launch() {
        return build(LandingActivity.class, null).setup();
    }

    /**
     * The browser: takes the view intent the app started, asks the login page and opens the
     * redirect in the app.
     */
    protected ActivityController<LoginRedirectActivity> browse() throws Exception {
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        HttpURLConnection page = (HttpURLConnection) new URL(view.getData().toString()).openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        Uri redirect = Uri.parse(page.getHeaderField("Location"));
        page.disconnect();
        return build(LoginRedirectActivity.class, new Intent(Intent.ACTION_VIEW, redirect)).setup();
    }

    /** Logs in from the landing screen and binds the device; ends when MainActivity is started. */
    protected Intent addFirstUser(String username) throws Exception {
        server.setLoginOutcome(username, null, null);
        clickText(launch().get().getWindow().getDecorView(), string(R.string.landing_continue));
        browse();
        return awaitStarted(MainActivity.class);
    }

    protected static AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        return dialog;
    }

    /** The message of the dialog shown last. */
    protected static String dialogMessage() {
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Runs the action with System.exit trapped; answers whether the process tried to exit. */
    protected static boolean exitsDuring(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        boolean[] exited = new boolean[1];
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit trapped");
            }
        });
        try {
            action.run();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setSecurityManager(before);
        }
        return exited[0];
    }

    /** The restart alarm that SessionRestarter leaves before the process exits. */
    protected Intent restartAlarm() {
        android.app.AlarmManager alarms = app.getSystemService(android.app.AlarmManager.class);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        return alarm == null ? null : shadowOf(alarm.operation).getSavedIntent();
    }

    /** Taps the view showing the given text, as a user would. */
    protected static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
    }

    protected String string(int id) {
        return app.getString(id);
    }
}
