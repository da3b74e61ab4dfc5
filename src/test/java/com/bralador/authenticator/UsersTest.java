/*
 * Robolectric tests of the users tab of MainActivity, run against a StandInServer that records
 * device bindings and scripted login outcomes. Each test starts from usersTab, which binds a first
 * user and opens the tab. signInFromTheUsersTab walks the add dialog, the browser login and the
 * return to the activity. Each result is checked in three places: the names the list rows show,
 * the server's bindings, and the users set the app keeps in shared preferences.
 */
package com.bralador.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralador.authenticator.nextgen.LandingActivity;
import com.bralador.authenticator.nextgen.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

public class UsersTest extends AppHarness {

    /** Binds the first user from the landing screen and opens the users tab of MainActivity. */
    private ActivityController<MainActivity> usersTab(String firstUser) throws Exception {
        ActivityController<MainActivity> main = build(MainActivity.class, addFirstUser(firstUser)).setup();
        clickText(main.get().findViewById(R.id.navigation), string(R.string.tab_users));
        // Later checks of started activities see only what comes after this point; the cancelled
        // add in the first test expects nothing to have started.
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    private void addUser(ActivityController<MainActivity> main, String username) throws Exception {
        // A null error and description let the login succeed; compare the refused logins scripted
        // with access_denied in the last test.
        server.setLoginOutcome(username, null, null);
        signInFromTheUsersTab(main);
    }

    /** The users tab's add path: add, confirm, the browser login (main paused meanwhile), back to main. */
    private void signInFromTheUsersTab(ActivityController<MainActivity> main) throws Exception {
        main.get().findViewById(R.id.button_add_user).performClick();
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        // The activity is paused while the login runs outside it, as when the browser is in front.
        // The intent that brings MainActivity back is then delivered to this same instance through
        // newIntent before resume.
        main.pause();
        browse();
        main.newIntent(awaitStarted(MainActivity.class)).resume();
        shadowOf(app).clearNextStartedActivities();
    }

    /** Taps a button of the dialog; the dialog handles the tap on the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names the list shows, one row per user. */
    private static List<String> shownUsers(MainActivity main) {
        ListView list = main.findViewById(R.id.user_list);
        List<String> names = new ArrayList<>();
        // Footer rows come after the user rows, so stopping at getCount minus the footers reads
        // only users: three users plus the maximum footer give a count of 4, and the loop covers
        // positions 0 to 2.
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.user_name)).getText().toString());
        }
        return names;
    }

    private static View row(ListView list, int position) {
        // With no view to reuse, the adapter builds a fresh row for the position, whatever the
        // list has laid out. With a footer, the adapter the list returns includes it, so the last
        // position gives the footer view.
        return list.getAdapter().getView(position, null, list);
    }

    /** The shown names in name order (the store keeps its users unordered). */
    private static List<String> shown(MainActivity main) {
        return shownUsers(main).stream().sorted().collect(Collectors.toList());
    }

    /** Taps the unsubscribe button on the row of the given user. */
    private static void tapUnsubscribe(MainActivity main, String username) {
        ListView list = main.findViewById(R.id.user_list);
        // The position comes from shownUsers, not the sorted shown, so it matches the adapter's
        // order; the user must be shown, or indexOf gives -1.
        row(list, shownUsers(main).indexOf(username)).findViewById(R.id.button_unsubscribe).performClick();
    }

    private Set<String> localUsers() {
        // Reads the app's stored user set directly; an absent key gives an empty set, which is
        // also what a wiped device shows.
        return app.getSharedPreferences("com.bralador.easauthsdk_GLOBAL", Context.MODE_PRIVATE)
                .getStringSet("users", Set.of());
    }

    private List<String> serverUsers() {
        return server.bindings().stream().map(StandInServer.Binding::principal).sorted().collect(Collectors.toList());
    }

    @Test
    public void addingAUserBindsItThroughTheBrowserUntilTheMaximum() throws Exception {
        ActivityController<MainActivity> main = usersTab("alice");
        View add = main.get().findViewById(R.id.button_add_user);
        ListView list = main.get().findViewById(R.id.user_list);

        add.performClick();
        assertEquals(string(R.string.add_user_dialog_msg), dialogMessage());
        // Cancelling the confirmation must start no login and leave the list as it was.
        press(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertNull(nextStarted());
        assertEquals(List.of("alice"), shown(main.get()));

        addUser(main, "bob");
        assertEquals(List.of("alice", "bob"), shown(main.get()));
        assertTrue(add.isEnabled());
        assertEquals(0, list.getFooterViewsCount());

        // The third user reaches the maximum of 3 that the footer message is formatted with: the
        // add button turns off and a footer row is added.
        addUser(main, "carol");
        assertEquals(List.of("alice", "bob", "carol"), shown(main.get()));
        assertEquals(List.of("alice", "bob", "carol"), serverUsers());
        // All three bindings carry one device id, so each add bound the same device rather than
        // registering a new one.
        assertEquals(1, server.bindings().stream().map(StandInServer.Binding::deviceId).distinct().count());
        assertFalse(add.isEnabled());
        assertEquals(1, list.getFooterViewsCount());
        assertEquals(app.getString(R.string.maximum_users_msg, 3),
                ((TextView) row(list, list.getCount() - 1)).getText().toString());
    }

    @Test
    public void removingAUserUnbindsItOnTheServerAndOnTheDevice() throws Exception {
        ActivityController<MainActivity> main = usersTab("alice");
        addUser(main, "bob");

        tapUnsubscribe(main.get(), "alice");
        assertEquals(string(R.string.remove_user_dialog_msg), dialogMessage());
        press(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of("alice", "bob"), shown(main.get()));

        tapUnsubscribe(main.get(), "alice");
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        // The list shrinks only after the unbind with the server completes, so the test waits for
        // it rather than checking at once.
        waitUntil(() -> shownUsers(main.get()).size() == 1);
        assertEquals(List.of("bob"), shown(main.get()));
        assertEquals(List.of("bob"), serverUsers());
        assertEquals(1, localUsers().size());
        // A user is left: no dialog follows the confirmation.
        assertEquals(string(R.string.remove_user_dialog_msg), dialogMessage());
    }

    @Test
    public void removingTheLastUserShowsDeviceNotFoundWhoseButtonWipesAndRestarts() throws Exception {
        ActivityController<MainActivity> main = usersTab("alice");

        tapUnsubscribe(main.get(), "alice");
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> shownUsers(main.get()).isEmpty());
        assertEquals(List.of(), serverUsers());
        assertEquals(string(R.string.NotAnApproverDialogFragment_msg), dialogMessage());

        AlertDialog dialog = latestDialog();
        // Its negative button exits the app; afterwards the stored users are wiped and the alarm
        // that restarts the app points at LandingActivity.
        assertTrue(exitsDuring(() -> dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()));
        assertTrue(localUsers().isEmpty());
        assertEquals(LandingActivity.class.getName(), restartAlarm().getComponent().getClassName());
    }

    @Test
    public void aServerRefusalWhileStillBoundShowsUnregisterDenied() throws Exception {
        ActivityController<MainActivity> main = usersTab("alice");
        // A server started afresh no longer knows this device and refuses its unbind.
        server.stop();
        server = new StandInServer(8787, minVersion()).start();

        tapUnsubscribe(main.get(), "alice");
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        // Waits for the denial dialog; the user is then kept both in the list and on the device.
        waitUntil(() -> string(R.string.UnregisterDeniedDialog_content).equals(dialogMessage()));
        assertEquals(List.of("alice"), shown(main.get()));
        assertEquals(1, localUsers().size());
    }

    @Test
    public void longPressingTheUsersLabelOpensTheStatPrompt() throws Exception {
        ActivityController<MainActivity> main = usersTab("alice");
        View label = main.get().findViewById(R.id.label_users);

        // A long press on the users label opens a prompt with a text field; typing exactly stat
        // and confirming closes it and opens an info dialog.
        assertTrue(label.performLongClick());
        AlertDialog prompt = latestDialog();
        ((EditText) shadowOf(prompt).getView()).setText("stat");
        press(prompt, AlertDialog.BUTTON_POSITIVE);
        AlertDialog info = latestDialog();
        assertFalse(prompt.isShowing());
        assertTrue(info.isShowing());
        View view = shadowOf(info).getView();
        assertEquals("Version: 3.1.4 (30104)", ((TextView) view.findViewById(R.id.application)).getText().toString());
        assertEquals("Environment: PROD", ((TextView) view.findViewById(R.id.environment)).getText().toString());
        assertEquals("User count: 1 of 3", ((TextView) view.findViewById(R.id.user_count)).getText().toString());
        press(info, AlertDialog.BUTTON_POSITIVE);
        assertFalse(info.isShowing());

        // Any other text, here stats, closes the prompt and opens nothing, so the latest dialog is
        // still the prompt.
        label.performLongClick();
        AlertDialog other = latestDialog();
        ((EditText) shadowOf(other).getView()).setText("stats");
        press(other, AlertDialog.BUTTON_POSITIVE);
        assertFalse(other.isShowing());
        assertTrue(other == latestDialog());
    }

    @Test
    public void theAddButtonAndFooterFollowTheUserCountOnEveryReload() throws Exception {
        ActivityController<MainActivity> main = usersTab("alice");
        addUser(main, "bob");
        addUser(main, "carol");
        View add = main.get().findViewById(R.id.button_add_user);
        ListView list = main.get().findViewById(R.id.user_list);

        // Pausing and resuming reloads the list; the disabled add button and the footer must come
        // back with it, since the count is still 3.
        main.pause().resume();
        assertEquals(List.of("alice", "bob", "carol"), shown(main.get()));
        assertFalse(add.isEnabled());
        assertEquals(1, list.getFooterViewsCount());

        tapUnsubscribe(main.get(), "carol");
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> shownUsers(main.get()).size() == 2);
        assertTrue(add.isEnabled());
        assertEquals(0, list.getFooterViewsCount());
        assertEquals(List.of("alice", "bob"), serverUsers());
    }

    @Test
    public void aRefusedLoginWhileAddingLeavesTheUsersAsTheyWere() throws Exception {
        ActivityController<MainActivity> main = usersTab("alice");

        server.setLoginOutcome("bob", "access_denied", "user_ineligible");
        // A refusal described as user_ineligible shows the not-eligible dialog and adds no user.
        signInFromTheUsersTab(main);
        assertEquals(string(R.string.account_not_eligible_body), dialogMessage());
        assertEquals(List.of("alice"), shown(main.get()));

        server.setLoginOutcome("bob", "access_denied", "The resource owner denied the request.");
        signInFromTheUsersTab(main);
        // Any other access_denied description shows no dialog of its own: the latest one is still
        // the add confirmation, and neither the list nor the server gains bob.
        assertEquals(string(R.string.add_user_dialog_msg), dialogMessage());
        assertEquals(List.of("alice"), shown(main.get()));
        assertEquals(List.of("alice"), serverUsers());
    }
}
