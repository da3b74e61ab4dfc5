/*
 * Robolectric tests of MainActivity's requests screen against the test server. Pending approvals
 * are added with chosen expiry times. The activity is opened either plainly, which fetches, or
 * with an "approval" or "error" extra as a notification hands them over. The tests then tap
 * approve, deny, dismiss and the bottom tabs. A fetch counts as finished when the progress spinner
 * turns GONE. Results are read from the detail views, the fragment container's texts, the latest
 * AlertDialog and the server's approval status. The request shown is the pending one with the
 * soonest expiry, which the expiry times in each test arrange.
 */
package com.bralador.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import auth.core.AuthError;
import auth.model.Approval;

import com.bralador.authenticator.nextgen.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;

public class RequestsTest extends AppHarness {
    /** 2100-01-01 15:05 UTC. */
    private static final long AT_15_05 = 4102499100000L;
    /**
     * One minute in milliseconds, used to space expiry times so their order is fixed.
     */
    private static final long MINUTE = 60000;
    /**
     * Fixed once when the class loads, one hour ahead, so approvals built with it stay valid
     * during a test; later requests add whole minutes to it.
     */
    private static final long SOON = System.currentTimeMillis() + 60 * MINUTE;

    private ActivityController<MainActivity> open(Intent intent) {
        return build(MainActivity.class, intent).setup();
    }

    /** Opens the app's main screen as the start does and waits for the requests fetch. */
    private ActivityController<MainActivity> open() {
        // A plain intent with no extras, as a normal start sends, so the activity fetches instead
        // of showing a handed approval.
        ActivityController<MainActivity> main = open(new Intent(app, MainActivity.class));
        fetched(main.get());
        return main;
    }

    private static void fetched(MainActivity main) {
        // The spinner going GONE is the only sign of a finished fetch the tests use, so the screen
        // must hide it on success and on failure alike.
        waitUntil(() -> main.findViewById(R.id.progress_spinner).getVisibility() == View.GONE);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Whether the shown screen (the fragment container) has a view with the text. */
    private static boolean shows(MainActivity main, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches only the fragment container, so text in the bottom navigation or in dialogs
        // doesn't count; the platform matches contained text case-insensitively.
        main.findViewById(R.id.fragment_container).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private void tab(MainActivity main, int title) {
        // Picks a tab by clicking its label text, as a user does.
        clickText(main.findViewById(R.id.navigation), string(title));
    }

    private static int selectedTab(MainActivity main) {
        return ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId();
    }

    private boolean dialogSays(int message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // False while no dialog exists yet, so it can be polled with waitUntil before any dialog
        // appears.
        return dialog != null && string(message).equals(((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
    }

    private void dismiss(MainActivity main) {
        // The dismiss button is found by its text on the result screen shown after approve or
        // deny.
        clickText(main.findViewById(R.id.fragment_container), string(R.string.dismiss));
    }

    /** An approval as a notification hands it to MainActivity. */
    private Approval approval(String id, String platform) {
        // Built as a notification hands it over: PENDING status, the bound user's authId, an
        // expiry an hour ahead and only a platform info entry; the other rows have no value, which
        // the hidden-rows test relies on.
        Approval approval = new Approval(Approval.ApprovalStatus.PENDING);
        approval.setApprovalId(id);
        approval.setAuthId(server.bindings().get(0).authId());
        approval.setExpiresAt(SOON);
        approval.putInfo("platform", platform);
        return approval;
    }

    private Intent handed(String extra, Serializable value) {
        // Extras are Serializable, so real Approval or AuthError objects and plain strings can all
        // be handed in, which the fallback test uses.
        return new Intent(app, MainActivity.class).putExtra(extra, value);
    }

    private String pending(String platform, long expiresAt) {
        // Every request goes to alice with type login and location "Oslo, NO"; only platform and
        // expiry differ.
        return server.addPendingApproval("alice", "Sign in?", platform, "login", "Oslo, NO", expiresAt);
    }

    @Test
    public void requestsTabShowsThePendingRequestRefetchesOnReselectAndKeepsItAcrossTheUsersTab() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Expiry is formatted in the default zone, so UTC is set to make AT_15_05 read 3:05 PM
        // UTC; the finally restores the zone for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            addFirstUser("alice");
            // Payroll expires a minute after Mail yet is created first, so showing Mail proves the
            // screen picks the soonest expiry.
            server.addPendingApproval("alice", "Sign in?", "Payroll", "login", "Rome, IT", AT_15_05 + MINUTE);
            server.addPendingApproval("alice", "Sign in?", "Mail", "push notification request", "Oslo, NO", AT_15_05);
            MainActivity main = open().get();
            assertEquals("Mail", text(main, R.id.approval_description_value));
            // The type "push notification request" is shown with each word capitalised.
            assertEquals("Push Notification Request", text(main, R.id.approval_type_value));
            assertEquals("alice", text(main, R.id.approval_userid_value));
            assertEquals("Oslo, NO", text(main, R.id.approval_location_value));
            // The narrow no-break space that time formatting can put before PM is replaced, so the
            // comparison doesn't depend on that formatting data.
            assertEquals("3:05 PM UTC", text(main, R.id.approval_expires_value).replace('\u202f', ' '));

            // Vpn expires earliest and appears only after the requests tab is reselected, which
            // must refetch and show the spinner meanwhile.
            server.addPendingApproval("alice", "Sign in?", "Vpn", "login", "Oslo, NO", AT_15_05 - MINUTE);
            tab(main, R.string.tab_requests);
            assertEquals(View.VISIBLE, main.findViewById(R.id.progress_spinner).getVisibility());
            fetched(main);
            assertEquals("Vpn", text(main, R.id.approval_description_value));

            // The users tab replaces the request views; coming back shows the kept Vpn at once,
            // and the refetch still shows Vpn.
            tab(main, R.string.tab_users);
            assertNull(main.findViewById(R.id.approve_button));
            assertNotNull(main.findViewById(R.id.user_list));
            tab(main, R.string.tab_requests);
            assertEquals("Vpn", text(main, R.id.approval_description_value));
            fetched(main);
            assertEquals("Vpn", text(main, R.id.approval_description_value));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void approveTellsTheServerShowsApprovedAndDismissShowsTheNext() throws Exception {
        addFirstUser("alice");
        String first = pending("Mail", SOON);
        String second = pending("Payroll", SOON + 10 * MINUTE);
        MainActivity main = open().get();

        tap(main, R.id.approve_button);
        // While the approve call runs, approve is disabled but deny stays enabled.
        assertFalse(main.findViewById(R.id.approve_button).isEnabled());
        assertTrue(main.findViewById(R.id.deny_button).isEnabled());
        waitUntil(() -> shows(main, string(R.string.approved_message)));
        assertEquals("APPROVED", server.approvalStatus(first));
        assertEquals("PENDING", server.approvalStatus(second));

        // Dismissing after a decision refetches and shows the next pending request, Payroll.
        dismiss(main);
        fetched(main);
        assertEquals("Payroll", text(main, R.id.approval_description_value));
    }

    @Test
    public void denyTellsTheServerShowsDeniedWithWorkingContactLinkAndDismissShowsNone() throws Exception {
        addFirstUser("alice");
        String id = pending("Mail", SOON);
        MainActivity main = open().get();

        tap(main, R.id.deny_button);
        waitUntil(() -> shows(main, string(R.string.denied_message)));
        assertEquals("DENIED", server.approvalStatus(id));
        TextView contact = main.findViewById(R.id.contactUs);
        // The contact text needs LinkMovementMethod, otherwise its link wouldn't react to taps.
        assertTrue(contact.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] links = ((Spanned) contact.getText()).getSpans(0, contact.length(), URLSpan.class);
        assertEquals(1, links.length);
        // Clicking the single link starts a VIEW intent with a mailto address, caught through
        // nextStarted.
        links[0].onClick(contact);
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());

        dismiss(main);
        fetched(main);
        // With nothing left, dismiss leads to the no-pending message.
        assertTrue(shows(main, string(R.string.no_pending_approval)));
    }

    @Test
    public void serverRefusalsShowTheirDialogs() throws Exception {
        addFirstUser("alice");
        String approved = pending("Mail", SOON);
        String denied = pending("Payroll", SOON + 10 * MINUTE);
        // Vpn expires five seconds from now, before the others, so it is shown first and can be
        // left to run out.
        long expiry = System.currentTimeMillis() + 5000;
        pending("Vpn", expiry);
        ActivityController<MainActivity> first = open();
        MainActivity main = first.get();
        assertEquals("Vpn", text(main, R.id.approval_description_value));
        // Sleeps until 100 ms past the expiry so the server refuses the approve as expired;
        // Math.max keeps the delay non-negative if that time already passed.
        Thread.sleep(Math.max(0, expiry - System.currentTimeMillis() + 100));
        tap(main, R.id.approve_button);
        waitUntil(() -> dialogSays(R.string.request_expired_content));
        // The dialog's positive button leads to a refetch that shows Mail, the next soonest
        // request.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        fetched(main);
        assertEquals("Mail", text(main, R.id.approval_description_value));
        tap(main, R.id.approve_button);
        waitUntil(() -> shows(main, string(R.string.approved_message)));
        dismiss(main);
        fetched(main);
        tap(main, R.id.deny_button);
        waitUntil(() -> shows(main, string(R.string.denied_message)));
        first.pause().stop().destroy();

        // A notification still holding the requests, tapped after they were decided.
        ActivityController<MainActivity> stale = open(handed("approval", approval(approved, "Mail")));
        tap(stale.get(), R.id.approve_button);
        waitUntil(() -> dialogSays(R.string.request_already_approved_content));
        AlertDialog shown = latestDialog();
        tap(stale.get(), R.id.deny_button);
        // Deny on the same already approved request opens a new dialog, and it still says already
        // approved rather than denied.
        waitUntil(() -> latestDialog() != shown);
        assertEquals(string(R.string.request_already_approved_content), dialogMessage());
        stale.pause().stop().destroy();

        stale = open(handed("approval", approval(denied, "Payroll")));
        tap(stale.get(), R.id.approve_button);
        waitUntil(() -> dialogSays(R.string.request_already_denied_content));
        stale.pause().stop().destroy();

        // The server forgot the device: the fetch is refused with 401.
        server.stop();
        // A fresh server on the same port with the harness's minimum version, so only its empty
        // binding state differs from before.
        server = new StandInServer(8787, minVersion()).start();
        open(new Intent(app, MainActivity.class));
        waitUntil(() -> dialogSays(R.string.NotAnApproverDialogFragment_msg));
    }

    @Test
    public void approvalOrErrorHandedInTheIntentIsShownOnce() throws Exception {
        addFirstUser("alice");
        String id = pending("Mail", SOON);
        Approval approved = approval(id, "Mail");
        approved.setStatus(Approval.ApprovalStatus.APPROVED);
        // A handed approval already APPROVED shows the approved result directly without a fetch,
        // so the spinner is GONE at once.
        ActivityController<MainActivity> controller = open(handed("approval", approved));
        MainActivity main = controller.get();
        assertTrue(shows(main, string(R.string.approved_message)));
        assertEquals(View.GONE, main.findViewById(R.id.progress_spinner).getVisibility());

        // Pause and resume must not show the handed approval again: the screen refetches and shows
        // the pending Mail.
        controller.pause().resume();
        fetched(main);
        assertEquals("Mail", text(main, R.id.approval_description_value));

        // A handed APPROVAL_EXPIRED error is shown as the expired dialog.
        controller.pause().newIntent(handed("error", new AuthError(AuthError.ErrorCode.APPROVAL_EXPIRED, "approval expired"))).resume();
        assertEquals(string(R.string.request_expired_content), dialogMessage());
        AlertDialog shown = latestDialog();
        controller.pause().resume();
        fetched(main);
        // The next resume refetches but opens no dialog, so the same one stays the latest and the
        // handed error was used only once.
        assertSame(shown, latestDialog());
        assertEquals("Mail", text(main, R.id.approval_description_value));
    }

    @Test
    public void tabAndPendingApprovalSurviveRecreation() throws Exception {
        addFirstUser("alice");
        ActivityController<MainActivity> controller = open();
        tab(controller.get(), R.string.tab_users);
        // Recreation keeps the users tab selected and its list shown.
        controller.recreate();
        assertEquals(R.id.navigation_users, selectedTab(controller.get()));
        assertNotNull(controller.get().findViewById(R.id.user_list));

        pending("Mail", SOON);
        tab(controller.get(), R.string.tab_requests);
        fetched(controller.get());
        // After this recreation the requests tab shows Mail with the spinner already GONE, so the
        // fetched approval is restored rather than fetched again.
        controller.recreate();
        MainActivity main = controller.get();
        assertEquals(R.id.navigation_requests, selectedTab(main));
        assertEquals(View.GONE, main.findViewById(R.id.progress_spinner).getVisibility());
        assertEquals("Mail", text(main, R.id.approval_description_value));
    }

    @Test
    public void rowsWithoutValueAreHiddenAndAnUnknownUserIsLeftOut() throws Exception {
        addFirstUser("alice");
        Approval approval = approval("unknown", "Mail");
        // An authId that matches no bound user leaves the user row out; with only a platform set,
        // the type and location rows hide as well, labels and dividers included.
        approval.setAuthId("someone-else");
        MainActivity main = open(handed("approval", approval)).get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.approval_description_label).getVisibility());
        assertEquals("Mail", text(main, R.id.approval_description_value));
        for (int id : new int[] {R.id.approval_type_label, R.id.approval_type_value, R.id.approval_type_divider,
                R.id.approval_userid_label, R.id.approval_userid_value, R.id.approval_userid_divider,
                R.id.approval_location_label, R.id.approval_location_value, R.id.approval_location_divider}) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }
    }

    @Test
    public void extrasThatAreNoApprovalOrErrorFallBackToAFetchOrTheBaseDialogs() throws Exception {
        addFirstUser("alice");
        pending("Mail", SOON);
        ActivityController<MainActivity> controller = open();
        MainActivity main = controller.get();
        tab(main, R.string.tab_users);

        // An approval without details, then something that is no approval: the requests tab fetches.
        for (Serializable value : new Serializable[] {new Approval(Approval.ApprovalStatus.PENDING), "junk"}) {
            controller.pause().newIntent(handed("approval", value)).resume();
            assertEquals(R.id.navigation_requests, selectedTab(main));
            fetched(main);
            assertEquals("Mail", text(main, R.id.approval_description_value));
            tab(main, R.string.tab_users);
        }

        // INVALID_GRANT maps to the approver-status denied text; a value under "error" that is no
        // AuthError falls back to the unexpected-error text.
        controller.pause().newIntent(handed("error", new AuthError(AuthError.ErrorCode.INVALID_GRANT, "invalid_grant"))).resume();
        assertEquals(string(R.string.approver_status_request_denied_content), dialogMessage());
        controller.pause().newIntent(handed("error", "junk")).resume();
        assertEquals(string(R.string.unexpected_error_content), dialogMessage());
    }

    @Test
    public void aFinishedRequestIsDroppedOnTabSwitchAndNetworkFailuresEndTheSpinner() throws Exception {
        addFirstUser("alice");
        pending("Mail", SOON);
        pending("Payroll", SOON + 10 * MINUTE);
        MainActivity main = open().get();
        tap(main, R.id.approve_button);
        waitUntil(() -> shows(main, string(R.string.approved_message)));
        // Leaving and returning after a decision drops the finished result: no-pending shows until
        // the refetch brings Payroll.
        tab(main, R.string.tab_users);
        tab(main, R.string.tab_requests);
        assertTrue(shows(main, string(R.string.no_pending_approval)));
        fetched(main);
        assertEquals("Payroll", text(main, R.id.approval_description_value));

        // With the server stopped, approve fails with the unexpected-error dialog; the reselect
        // fetch fails too, still hides the spinner and opens no second dialog.
        server.stop();
        try {
            tap(main, R.id.approve_button);
            waitUntil(() -> dialogSays(R.string.unexpected_error_content));
            AlertDialog shown = latestDialog();
            tab(main, R.string.tab_requests);
            fetched(main);
            assertSame(shown, latestDialog());
        } finally {
            // Restarted in finally so the server runs again even if an assertion failed.
            server = new StandInServer(8787, minVersion()).start();
        }
    }
}
