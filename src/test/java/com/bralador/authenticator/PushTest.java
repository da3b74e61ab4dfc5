/*
 * Robolectric tests of push-approval handling. Each test binds alice through AppHarness, puts
 * pending approvals on the test server, starts the messaging listener service and has
 * FirebaseMessagingService.deliver() hand it a push. The tests then drive the shown notification
 * by sending its content or action PendingIntents. They read the outcome from the server's
 * approval status, from the MainActivity that gets started, or from that activity's error dialog.
 * The fields payroll and mail hold ids set by push(), so they are valid only after it ran; the
 * last test instead checks that a rotated messaging token reaches the server for the existing
 * binding.
 */
package com.bralador.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.TextView;

import com.bralador.authenticator.android_services.PushNotificationListenerServiceQtn;
import com.bralador.authenticator.nextgen.MainActivity;
import com.bralador.authenticator.update2.AppUpdatePrefs;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.StandInServer;

public class PushTest extends AppHarness {
    /**
     * Indices into Notification.actions: the tests expect approve first and deny second, so
     * reordering the notification's actions breaks every action test.
     */
    private static final int APPROVE = 0, DENY = 1;
    /**
     * Approval ids returned by the server in push(); payroll expires in ten minutes and mail in an
     * hour, so payroll is the request the notification shows first.
     */
    private String payroll, mail;

    /**
     * alice bound, two pending requests on the server (the later-expiring one made first), the
     * messaging service running and a push delivered; answers the notification it shows.
     */
    private Notification push() throws Exception {
        addFirstUser("alice");
        long now = System.currentTimeMillis();
        // Created first but expiring later (now plus 3 600 000 ms, one hour), so the shown request
        // can't follow creation order.
        mail = server.addPendingApproval("alice", "Sign in?", "Mail", "web_login", "Porto", now + 3600000);
        payroll = server.addPendingApproval("alice", "Sign in?", "Payroll portal", "web_login", "Lisbon", now + 600000);
        // Started only after both approvals are on the server, so whatever the push leads to sees
        // both as pending.
        Robolectric.setupService(PushNotificationListenerServiceQtn.class);
        return deliver();
    }

    private Notification deliver() {
        // deliver() must report that a push was handed over; the notification appears
        // asynchronously, hence the wait for it.
        assertTrue(FirebaseMessagingService.deliver());
        waitUntil(() -> shown() != null);
        return shown();
    }

    private Notification shown() {
        // Reads notification id 0, the only one the tests look at; it returns null once the
        // notification was cancelled, which the tests use to check removal.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
    }

    /** The user taps the notification or one of its actions. */
    private static void tap(PendingIntent intent) throws Exception {
        intent.send();
        waitUntil(() -> true);
    }

    /** The message of the dialog MainActivity shows when opened with the intent. */
    private String errorDialogOf(Intent opened) {
        // Builds a fresh MainActivity from the intent an action started and returns the message of
        // the dialog it shows.
        build(MainActivity.class, opened).setup();
        return dialogMessage();
    }

    @Test
    public void pushShowsTheSoonestRequestAndTappingItOpensMainActivityOnIt() throws Exception {
        Notification notification = push();
        assertEquals(string(R.string.pending_approval_title), shadowOf(notification).getContentTitle());
        assertEquals("Payroll portal", shadowOf(notification).getContentText());
        assertEquals(string(R.string.approve), notification.actions[APPROVE].title);
        assertEquals(string(R.string.deny), notification.actions[DENY].title);
        // from API 26 on, a notification without a channel of its app isn't shown
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()));

        // Tapping the body decides nothing: it opens MainActivity on the request, removes the
        // notification and leaves the request PENDING.
        tap(notification.contentIntent);
        MainActivity main = build(MainActivity.class, awaitStarted(MainActivity.class)).setup().get();
        // The approval details load after setup, so the description view is awaited before it is
        // read.
        waitUntil(() -> main.findViewById(R.id.approval_description_value) != null);
        assertEquals("Payroll portal", ((TextView) main.findViewById(R.id.approval_description_value)).getText().toString());
        assertEquals("Lisbon", ((TextView) main.findViewById(R.id.approval_location_value)).getText().toString());
        assertNull(shown());
        assertEquals("PENDING", server.approvalStatus(payroll));
    }

    @Test
    public void approveFromTheNotificationIsRecordedAndRemovesIt() throws Exception {
        // Approving acts on payroll only; mail, the other pending request, must stay PENDING.
        tap(push().actions[APPROVE].actionIntent);
        assertNull(shown());
        waitUntil(() -> "APPROVED".equals(server.approvalStatus(payroll)));
        assertEquals("PENDING", server.approvalStatus(mail));
    }

    @Test
    public void denyFromTheNotificationIsRecordedAndRemovesIt() throws Exception {
        tap(push().actions[DENY].actionIntent);
        assertNull(shown());
        waitUntil(() -> "DENIED".equals(server.approvalStatus(payroll)));
        assertEquals("PENDING", server.approvalStatus(mail));
    }

    @Test
    public void alreadyHandledRequestOpensMainActivityWithItsErrorDialog() throws Exception {
        Notification notification = push();
        // The same notification is used twice: approve succeeds first, then deny on the already
        // approved request opens MainActivity with the already-approved error while the server
        // keeps APPROVED.
        tap(notification.actions[APPROVE].actionIntent);
        waitUntil(() -> "APPROVED".equals(server.approvalStatus(payroll)));
        tap(notification.actions[DENY].actionIntent);
        assertEquals(string(R.string.request_already_approved_content), errorDialogOf(awaitStarted(MainActivity.class)));
        assertEquals("APPROVED", server.approvalStatus(payroll));

        // the next push shows the request still pending: denied, then approved from the same notification
        notification = deliver();
        // Redelivering now shows mail, the only request still pending.
        assertEquals("Mail", shadowOf(notification).getContentText());
        tap(notification.actions[DENY].actionIntent);
        waitUntil(() -> "DENIED".equals(server.approvalStatus(mail)));
        tap(notification.actions[APPROVE].actionIntent);
        assertEquals(string(R.string.request_already_denied_content), errorDialogOf(awaitStarted(MainActivity.class)));
    }

    @Test
    public void whileAnUpdateIsRequiredTheActionDecidesNothingAndOpensMainActivity() throws Exception {
        Notification notification = push();
        // Set after the notification is shown, so only the action handling sees the flag: it opens
        // MainActivity without an error extra, cancels the notification and leaves payroll
        // PENDING.
        new AppUpdatePrefs(app).setUpdateRequired(true);
        tap(notification.actions[APPROVE].actionIntent);
        assertFalse(awaitStarted(MainActivity.class).hasExtra("error"));
        assertNull(shown());
        assertEquals("PENDING", server.approvalStatus(payroll));
    }

    @Test
    public void newPushTokenReachesTheServerForTheBoundDevice() throws Exception {
        addFirstUser("alice");
        StandInServer.Binding binding = server.bindings().get(0);
        // The random suffix makes the token differ from the one the binding already holds, which
        // the next assertion checks.
        String token = "rotated-" + UUID.randomUUID();
        assertNotEquals(token, server.pushToken(binding.deviceId()));

        Robolectric.setupService(PushNotificationListenerServiceQtn.class);
        // Setting the token triggers the upload; the wait ends when the server stores it for the
        // bound device id.
        FirebaseInstanceId.getInstance().setToken(token);
        waitUntil(() -> token.equals(server.pushToken(binding.deviceId())));
        // A token update must neither add a second binding nor change the existing one.
        assertEquals(1, server.bindings().size());
        assertEquals(binding, server.bindings().get(0));
    }
}
