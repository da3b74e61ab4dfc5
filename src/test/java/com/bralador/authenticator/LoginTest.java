/*
 * Drives the login and storage paths end to end against the local server: a tap on continue opens
 * a PKCE authorization URL, the harness's browser follows the login page's redirect back into the
 * app, and the app exchanges the code and binds the device before MainActivity starts. Refusals, a
 * failing code exchange, a failing bind and a missing browser each end on the landing screen, and
 * each shows a dialog checked by its text except a plain user denial. Other tests call the
 * storage, token and approval classes directly and check encryption, legacy moves, JWT claims and
 * signatures, approval order and how server refusals map to error codes.
 */
package com.bralador.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import com.bralador.authenticator.nextgen.LandingActivity;
import com.bralador.authenticator.nextgen.LoginRedirectActivity;
import com.bralador.authenticator.nextgen.MainActivity;
import com.bralador.easauthsdk.network.response.BindDeviceResponse;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import auth.callbacks.ApprovalCallback;
import auth.callbacks.ApprovalsCallback;
import auth.core.AuthError;
import auth.core.UserStore;
import auth.model.Approval;
import auth.model.AuthUser;
import crypto.KeystoreManager;
import crypto.TokenFactory;
import device.registration.DeviceRegistrationFactory;
import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.Jwts;
import storage.SecureStorageManager;
import storage.SharedPreferencesStore;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import server.StandInServer;

public class LoginTest extends AppHarness {
    /**
     * Name of the preferences file that holds the device-wide values: device_id, the users set and
     * push_token.
     */
    private static final String GLOBAL = "com.bralador.easauthsdk_GLOBAL";

    @Test
    public void addingTheFirstUserBindsTheDeviceAndStoresTheUser() throws Exception {
        server.setLoginOutcome("alice", null, null);
        clickText(launch().get().getWindow().getDecorView(), string(R.string.landing_continue));
        Uri login = shadowOf(app).peekNextStartedActivity().getData();
        // With the query removed, the login URL must be the PROD path on the local server's port.
        assertEquals("http://localhost:8787/prod/auth", login.buildUpon().clearQuery().build().toString());
        assertEquals(string(R.string.client_id_prod), login.getQueryParameter("client_id"));
        assertEquals("S256", login.getQueryParameter("code_challenge_method"));
        // An S256 challenge is a 32-byte SHA-256 digest in base64url without padding: 32 bytes
        // times 4/3 is 42.67, rounded up to 43 characters.
        assertEquals(43, login.getQueryParameter("code_challenge").length());
        assertEquals("code", login.getQueryParameter("response_type"));
        assertEquals(string(R.string.redirect_url), login.getQueryParameter("redirect_uri"));
        assertEquals("RegisterAuthenticatorDevice", login.getQueryParameter("scope"));
        // The state must be present; a redirect whose state the app doesn't know starts the flow
        // again (see the test on unknown states).
        assertFalse(login.getQueryParameter("state").isEmpty());
        browse();
        awaitStarted(MainActivity.class);

        assertEquals(1, server.bindings().size());
        StandInServer.Binding binding = server.bindings().get(0);
        assertEquals("alice", binding.principal());
        // The bind must carry the Firebase instance token as the device's push token.
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(), server.pushToken(binding.deviceId()));
        SharedPreferences global = prefs(GLOBAL);
        assertEquals(binding.deviceId(), global.getString("device_id", null));
        // The users set holds exactly the new authId, nothing else.
        assertEquals(Set.of(binding.authId()), global.getStringSet("users", null));
        String principal = prefs(binding.authId()).getString("principal", "");
        // The principal is stored per authId and never as plain text: it is non-empty yet doesn't
        // contain the username.
        assertFalse(principal.isEmpty() || principal.contains("alice"));

        LandingActivity again = launch().get();
        // With a user stored, the landing screen finishes itself at once and opens MainActivity.
        assertTrue(again.isFinishing());
        awaitStarted(MainActivity.class);
        // The user store reads the stored principal back and decrypts it to the username.
        assertEquals("alice", again.getUserStore().findUser(binding.authId()).getUsername());
    }

    @Test
    public void loginDeniedByTheUserGoesBackToTheLandingScreenWithoutADialog() throws Exception {
        // access_denied with this description is the user's own refusal, which returns quietly.
        LandingActivity landing = refusedLogin("access_denied", "The resource owner denied the request.");
        assertFalse(landing.getIntent().hasExtra("error"));
        assertFalse(landing.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(server.bindings().isEmpty());
    }

    @Test
    public void refusedLoginsShowTheirDialogs() throws Exception {
        // The three refusals run one after another in one test; dialogMessage always reads the
        // latest dialog, so each check sees the dialog of the refusal just before it.
        refusedLogin("access_denied", "user_ineligible");
        assertEquals(string(R.string.account_not_eligible_body), dialogMessage());
        refusedLogin("invalid_grant", "approval expired");
        assertEquals(string(R.string.approver_status_request_denied_content), dialogMessage());
        refusedLogin("access_denied", null);
        assertEquals(string(R.string.unexpected_error_content), dialogMessage());
        assertTrue(server.bindings().isEmpty());
    }

    @Test
    public void aTokenExchangeThatKeepsFailingShowsTheGenericErrorDialog() throws Exception {
        server.setLoginOutcome("alice", null, null);
        ActivityController<LandingActivity> landing = launch();
        clickText(landing.get().getWindow().getDecorView(), string(R.string.landing_continue));
        // Pausing the landing screen lets the redirect's intent reach it later through newIntent,
        // as when the browser was in front.
        landing.pause();
        // The server restarts before each code is exchanged and no longer knows it; every retry
        // opens the login page again.
        Intent next = nextStarted();
        int attempts = 0;
        // Each login page the app opens is one attempt; the loop ends once the app starts
        // something other than a view intent.
        while (Intent.ACTION_VIEW.equals(next.getAction())) {
            attempts++;
            HttpURLConnection page = (HttpURLConnection) new URL(next.getData().toString()).openConnection();
            page.setInstanceFollowRedirects(false);
            Uri redirect = Uri.parse(page.getHeaderField("Location"));
            // Stopping the server drops the codes it issued, so the exchange of this redirect's
            // code fails.
            server.stop();
            // The new server uses the same port, so the app's configured login URL still reaches
            // it.
            server = new StandInServer(8787, minVersion()).start();
            server.setLoginOutcome("alice", null, null);
            build(LoginRedirectActivity.class, new Intent(Intent.ACTION_VIEW, redirect)).setup();
            Intent[] started = new Intent[1];
            waitUntil(() -> (started[0] = nextStarted()) != null);
            next = started[0];
        }
        // Four login pages in all, the first and three retries, before the app gives up and
        // returns to the landing screen.
        assertEquals(4, attempts);
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        // Delivering the intent and resuming is what shows the dialog the intent asks for.
        landing.newIntent(next).resume();
        assertEquals(string(R.string.unexpected_error_content), dialogMessage());
        assertTrue(server.bindings().isEmpty());
    }

    @Test
    public void aFailedBindShowsTheGenericErrorDialog() throws Exception {
        server.setLoginOutcome("alice", null, null);
        ActivityController<LandingActivity> landing = launch();
        clickText(landing.get().getWindow().getDecorView(), string(R.string.landing_continue));
        landing.pause();
        // The browser's part as in browse(), but the redirect screen is only created, so the main
        // looper doesn't run: once the push token lookup waits on it, the token is in, and the
        // server goes away before the bind is sent.
        HttpURLConnection page = (HttpURLConnection) new URL(nextStarted().getData().toString()).openConnection();
        page.setInstanceFollowRedirects(false);
        Uri redirect = Uri.parse(page.getHeaderField("Location"));
        // Only create, not setup: the screen starts its work but the main looper is left alone.
        build(LoginRedirectActivity.class, new Intent(Intent.ACTION_VIEW, redirect)).create();
        long end = System.currentTimeMillis() + 20000;
        // The main looper stays idle until the app posts to it, which marks the point where the
        // token exchange has answered; the loop fails after 20 seconds.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            assertTrue("no token exchange", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        // With the server gone, the bind that follows fails and the app returns to the landing
        // screen.
        server.stop();
        Intent back = awaitStarted(LandingActivity.class);
        // The field gets a running server again; stopHost stops whatever the field holds after the
        // test.
        server = new StandInServer(8787, minVersion()).start();

        landing.newIntent(back).resume();
        assertEquals(string(R.string.unexpected_error_content), dialogMessage());
        // A failed bind leaves no device_id behind.
        assertFalse(prefs(GLOBAL).contains("device_id"));
    }

    @Test
    public void withNoBrowserContinueShowsTheNoBrowserDialog() {
        // With activity checking on, an intent no installed activity resolves makes startActivity
        // throw, so the app finds no browser.
        shadowOf(app).checkActivities(true);
        clickText(launch().get().getWindow().getDecorView(), string(R.string.landing_continue));
        assertEquals(string(R.string.NoBrowserDialog_content), dialogMessage());
    }

    @Test
    public void aRedirectWithAnUnknownStateRunsTheWholeFlowAgain() throws Exception {
        server.setLoginOutcome("alice", null, null);
        // A stale code with a state the app never issued doesn't end in an error screen; the app
        // opens the login page again, which browse() then follows.
        build(LoginRedirectActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse(string(R.string.redirect_url) + "?code=stale&state=unknown"))).setup();
        browse();
        awaitStarted(MainActivity.class);
        assertEquals("alice", server.bindings().get(0).principal());
    }

    @Test
    public void storedValuesAreEncryptedAndLegacyPrincipalsMove() {
        SecureStorageManager storage = new SecureStorageManager(app, new KeystoreManager());
        BindDeviceResponse bind = new Gson().fromJson(
                "{\"authId\":\"a1\",\"principal\":\"alice\",\"deviceId\":\"d1\"}", BindDeviceResponse.class);
        assertTrue(storage.saveBinding(bind));
        String first = prefs("a1").getString("principal", "");
        // The decoded value is 21 bytes: the five bytes of "alice" plus 16 more.
        assertEquals(16 + 5, Base64.getMimeDecoder().decode(first).length);
        assertTrue(storage.saveBinding(bind));
        String second = prefs("a1").getString("principal", "");
        // Saving the same value twice gives a different stored string, so each write encrypts
        // afresh.
        assertNotEquals(first, second);
        assertEquals("alice", storage.getPrincipal("a1"));
        assertEquals("d1", storage.getDeviceId());
        assertEquals(Set.of("a1"), storage.getUsers());

        // A principal written under the legacy file name, the prefix plus the authId.
        prefs("com.bralador.easauthsdk_a2").edit().putString("principal", second).commit();
        assertEquals("alice", storage.getPrincipal("a2"));
        assertEquals(second, prefs("a2").getString("principal", ""));
        // Reading it moved the value into the new file and emptied the legacy file.
        assertTrue(prefs("com.bralador.easauthsdk_a2").getAll().isEmpty());
        // a move that can't be written keeps the legacy principal
        prefs("com.bralador.easauthsdk_a3").edit().putString("principal", second).commit();
        // A store whose putString always answers false, so a move can never be written.
        SecureStorageManager unwritable = new SecureStorageManager(new SharedPreferencesStore(app) {
            @Override
            public boolean putString(String prefsName, String key, String value) {
                return false;
            }
        }, new KeystoreManager());
        assertEquals("alice", unwritable.getPrincipal("a3"));
        // The legacy value stays in place, and reading still decrypts it to "alice".
        assertEquals(second, prefs("com.bralador.easauthsdk_a3").getString("principal", ""));

        assertTrue(storage.savePushToken("push-1"));
        // The push token is stored encrypted, not as the plain text.
        assertFalse(prefs(GLOBAL).getString("push_token", "").contains("push-1"));
        // An empty token is refused and leaves the saved one as it was.
        assertFalse(storage.savePushToken(""));
        assertEquals("push-1", storage.getPushToken());
    }

    @Test
    public void tokensCarryTheirClaimsAndAreSignedWithTheCurrentDeviceKey() throws Exception {
        // "Manufacturer - Model 1234567890 XL" is 34 characters, longer than the 32 the model
        // claim keeps.
        ShadowBuild.setManufacturer("Manufacturer");
        ShadowBuild.setModel("Model 1234567890 XL");
        KeystoreManager keys = new KeystoreManager();
        SecureStorageManager storage = new SecureStorageManager(app, keys);
        storage.savePushToken("push-1");
        TokenFactory tokens = new TokenFactory(new DeviceRegistrationFactory(app, storage), keys);

        String registration = tokens.createKeyRegistrationToken();
        // Registration made a device key; its certificate under the alias below carries the public
        // key that checks the signature.
        PublicKey first = deviceKey();
        Jws<Claims> jws = Jwts.parserBuilder().setSigningKey(first).build().parseClaimsJws(registration);
        Claims claims = jws.getBody();
        assertEquals("RS512", jws.getHeader().getAlgorithm());
        assertEquals("AuthApp", claims.getIssuer());
        long left = claims.getExpiration().getTime() - System.currentTimeMillis();
        // The expiry lies more than four and at most five minutes ahead of now.
        assertTrue(left > 4 * 60000 && left <= 5 * 60000);
        // The public_key claim is the standard Base64 of the key's encoded form.
        assertEquals(Base64.getEncoder().encodeToString(first.getEncoded()), claims.get("public_key"));
        assertEquals("push-1", claims.get("notification_token"));
        assertEquals("FCM", claims.get("notification_token_type"));
        // 34 characters cut to 32: the claim is "Manufacturer - Model 1234567890 " with its
        // trailing space.
        assertEquals("Manufacturer - Model 1234567890 XL".substring(0, 32), claims.get("model"));

        // a new registration makes a new key: later tokens no longer match the first one
        tokens.createKeyRegistrationToken();
        String approval = tokens.createApprovalToken("d1", "ap1", false);
        // The approval token is signed with the key of the second registration, so the first key
        // no longer verifies it.
        assertThrows(io.jsonwebtoken.SignatureException.class,
                () -> Jwts.parserBuilder().setSigningKey(first).build().parseClaimsJws(approval));
        claims = claims(approval);
        // false gives status DENIED; the next line checks that true gives APPROVED.
        assertEquals(List.of("d1", "ap1", "DENIED"),
                List.of(claims.get("device_id"), claims.get("approval_id"), claims.get("status")));
        assertEquals("APPROVED", claims(tokens.createApprovalToken("d1", "ap1", true)).get("status"));

        claims = claims(tokens.createNewTokenRequest("d1"));
        // A new-token request carries exactly these six claims and no others.
        assertEquals(Set.of("device_id", "action", "notification_token", "notification_token_type", "iss", "exp"),
                claims.keySet());
        assertEquals(List.of("d1", "newtoken", "push-1"),
                List.of(claims.get("device_id"), claims.get("action"), claims.get("notification_token")));
        claims = claims(tokens.createUnbindToken("d1", "a1"));
        assertEquals(List.of("d1", "a1", "unbind"),
                List.of(claims.get("device_id"), claims.get("auth_id"), claims.get("action")));
    }

    @Test
    public void pendingApprovalsAreFilteredByUserAndSortedByExpiry() throws Exception {
        addFirstUser("alice");
        UserStore<String> store = launch().get().getUserStore();
        AuthUser alice = store.getUsers().get(0);
        long now = System.currentTimeMillis();
        // Three approvals added out of order: expiring in five minutes, one minute and two
        // minutes.
        String late = server.addPendingApproval("alice", "Sign in to Mail", "Mail", "LOGIN", "Berlin", now + 300000);
        String soon = server.addPendingApproval("alice", "Sign in to VPN", "VPN", "PUSH", "Paris", now + 60000);
        String middle = server.addPendingApproval("alice", "Sign in to Wiki", "Wiki", "LOGIN", "Rome", now + 120000);

        List<?> approvals = (List<?>) fetch(store, alice);
        List<String> ids = new ArrayList<>();
        approvals.forEach(o -> ids.add(((Approval) o).getApprovalId()));
        // Fetched approvals come sorted by expiry, earliest first: one, two, then five minutes.
        assertEquals(List.of(soon, middle, late), ids);
        Approval first = (Approval) approvals.get(0);
        // The expiry comes back as the exact millisecond the server was given.
        assertEquals(List.of(Approval.ApprovalStatus.PENDING, alice.getAuthId(), now + 60000),
                List.of(first.getStatus(), first.getAuthId(), first.getExpiresAt()));
        assertEquals(List.of("VPN", "Paris", "PUSH"),
                List.of(first.getInfo("platform"), first.getInfo("location"), first.getInfo("approval_type")));

        // A user with an unknown authId gets an empty list, not an error.
        assertTrue(((List<?>) fetch(store, new AuthUser("someone-else", "bob"))).isEmpty());
        // A null user gets every pending approval, all three.
        assertEquals(3, ((List<?>) fetch(store, null)).size());
    }

    @Test
    public void serverRefusalsMapToErrorCodes() throws Exception {
        addFirstUser("alice");
        UserStore<String> store = launch().get().getUserStore();
        AuthUser alice = store.getUsers().get(0);

        Approval ghost = new Approval(Approval.ApprovalStatus.PENDING);
        ghost.setApprovalId("no-such-approval");
        AuthError[] refused = new AuthError[1];
        // Approving an id the server doesn't know must end in onResult with an error, never in
        // onApproval.
        store.getApprovalManager().approve(alice, ghost, new ApprovalCallback() {
            @Override
            public void onApproval(Approval approval) {
                throw new AssertionError("approved");
            }

            @Override
            public void onResult(Approval approval, AuthError error) {
                refused[0] = error;
            }
        });
        waitUntil(() -> refused[0] != null);
        // This refusal is reported as NETWORK_ERROR carrying the server's message.
        assertEquals(AuthError.ErrorCode.NETWORK_ERROR, refused[0].getErrorType());
        assertEquals("approval not found", refused[0].getMessage());

        // a device key the server doesn't know: 401 invalid_grant
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // Removes the device key that tokens are signed with before the next fetch.
        keyStore.deleteEntry("EasOauthBindAliasPub");
        AuthError error = (AuthError) fetch(store, alice);
        assertEquals(AuthError.ErrorCode.INVALID_GRANT, error.getErrorType());

        // a device id the server doesn't know: any other 401
        prefs(GLOBAL).edit().putString("device_id", "gone").commit();
        error = (AuthError) fetch(store, alice);
        // A device_id the server doesn't know is reported as DEVICE_NOT_FOUND with the server's
        // message.
        assertEquals(AuthError.ErrorCode.DEVICE_NOT_FOUND, error.getErrorType());
        assertEquals("device not found", error.getMessage());
    }

    /**
     * Logs in with a refusal from the login page; answers the landing screen that started the
     * login, which Android hands the redirect's intent as the screen comes back.
     */
    private LandingActivity refusedLogin(String error, String description) throws Exception {
        server.setLoginOutcome("alice", error, description);
        ActivityController<LandingActivity> landing = launch();
        clickText(landing.get().getWindow().getDecorView(), string(R.string.landing_continue));
        // Paused so the redirect's intent reaches this screen through newIntent, as on a device.
        landing.pause();
        ActivityController<LoginRedirectActivity> redirect = browse();
        // The refusal sends the app back to the landing screen.
        Intent back = awaitStarted(LandingActivity.class);
        // The redirect screen is closed before the landing screen comes back.
        redirect.close();
        return landing.newIntent(back).resume().get();
    }

    /** The approvals list, or the error, the store answers with. */
    private static Object fetch(UserStore<String> store, AuthUser user) {
        // A one-element array lets the callback store its answer where the waiting loop can read
        // it.
        Object[] answer = new Object[1];
        store.fetchApprovals(user, new ApprovalsCallback() {
            @Override
            public void onApprovals(List<Approval> approvals) {
                answer[0] = approvals;
            }

            @Override
            public void onStatus(AuthError error) {
                answer[0] = error;
            }
        });
        // waitUntil runs the main looper, which is where the callback's answer arrives.
        waitUntil(() -> answer[0] != null);
        return answer[0];
    }

    /** The token's claims, checked against the device's current key. */
    private static Claims claims(String jwt) throws Exception {
        // Parsing verifies the signature against the key the device holds now, and fails if the
        // token was signed with an older one.
        return Jwts.parserBuilder().setSigningKey(deviceKey()).build().parseClaimsJws(jwt).getBody();
    }

    private static PublicKey deviceKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // The device key is read through the certificate stored under this alias.
        return keyStore.getCertificate("EasOauthBindAliasPub").getPublicKey();
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
