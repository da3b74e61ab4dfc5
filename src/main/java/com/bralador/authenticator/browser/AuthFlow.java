package com.bralador.authenticator.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Browser;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.bralador.authenticator.AuthenticatorApp;
import com.bralador.authenticator.auth.manager.AuthManager;
import com.bralador.authenticator.auth.manager.RegistrationInfo;
import com.bralador.authenticator.contracts.Named;
import com.bralador.authenticator.di.ComponentHolder;
import com.bralador.authenticator.monitoring.EumAgentSetup;
import com.bralador.authenticator.nextgen.exceptions.AuthenticationException;
import com.bralador.authenticator.nextgen.events.LoginEvent;
import com.bralador.authenticator.platform.IntentFactory;
import com.bralador.authenticator.platform.UriParser;
import com.bralador.authenticator.utils.ConnectionPreferences;
import com.bralador.authenticator.utils.TokenGenerator;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

import auth.core.AuthError;
import auth.core.UserStore;
import auth.callbacks.AuthUserCallback;
import auth.model.AuthUser;

import java8.util.concurrent.CompletableFuture;

/**
 * Drives the browser based authorization flow:
 * - {@link AuthManager} performs the login and yields the authenticated user.
 * - {@link PendingAuthStore} tracks pending requests by state and returns futures to callers.
 * - This class opens the login page (see {@link #startAuthorization(android.content.Context)})
 *   and handles redirects back to the app.
 */
public class AuthFlow {
    private static final String TAG = "browser";

    @Inject Handler handler;

    @Inject IntentFactory intentFactory;

    @Inject UriParser uriParser;

    @Inject PendingAuthStore pendingRequests;

    @Inject AuthManager authManager;

    @Inject TokenGenerator codeChallengeGenerator;

    @Inject ConnectionPreferences connectionPreferences;

    @Inject UserStore<String> userStore;

    @Inject EventBus eventBus;

    public AuthFlow() {
        // Fields are filled by this call; every method below reads them, so they stay null if it
        // is skipped.
        ComponentHolder.get().init(this);
    }

    /**
     * Binds the device to the given user. When the binder is not bound yet,
     * the push token is obtained first and passed along.
     * @param user The currently authenticated user.
     */
    private void bindWithPushToken(Named user) {
        // An already bound binder is bound again without a push token; only an unbound one waits
        // for the token lookup first.
        if (userStore.isBound()) {
            bindEas(user.describe(), null);
        } else {
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener((task) -> {
                // The token is null when the lookup failed or has no result, so binding still goes
                // ahead without it instead of failing.
                String token = !task.isSuccessful() || task.getResult() == null ? null : task.getResult().getToken();
                bindEas(user.describe(), token);
            });
        }
    }

    /**
     * Publish an authentication error.
     */
    private void postAuthError(AuthenticationException exception) {
        // These descriptions are matched exactly, case included. A null description never equals a
        // literal, so it falls through to UNKNOWN.
        String errorDescription = exception.getDescription();
        if ("The resource owner denied the request.".equals(errorDescription)) {
            // A denial by the user is reported as a login event with no error attached.
            eventBus.post(new LoginEvent(userStore.isBound()));
        } else {
            AuthError error = new AuthError(AuthError.ErrorCode.UNKNOWN, errorDescription);
            // map known error descriptions to their specific error codes
            if ("user_ineligible".equals(errorDescription)) {
                error = new AuthError(AuthError.ErrorCode.USER_INELIGIBLE, errorDescription);
            } else if ("approval expired".equals(errorDescription) || "approval declined".equals(errorDescription)) {
                error = new AuthError(AuthError.ErrorCode.INVALID_GRANT, errorDescription);
            }
            eventBus.post(new LoginEvent(userStore.isBound(), error));
        }
    }

    /**
     * @param accessToken Access token of the login.
     * @param pushToken Optional push token if it could be obtained.
     */
    private void bindEas(String accessToken, String pushToken) {
        userStore.bind(accessToken, pushToken, new AuthUserCallback() {
            @Override
            public void onError(AuthError error) {
                Log.e(TAG, "error waiting for bind result.", error.getThrowable());
                // Every bind failure is reported as NETWORK_ERROR with an empty description; the
                // original cause only reaches the log.
                eventBus.post(new LoginEvent(userStore.isBound(), new AuthError(AuthError.ErrorCode.NETWORK_ERROR, "")));
            }

            @Override
            public void onSuccess(AuthUser user) {
                Log.d(TAG, "result thread got eas bind user: " + user.getAuthId());
                EumAgentSetup.leaveBreadcrumb("EAS Bind");
                // publish bind result event
                eventBus.post(new LoginEvent(userStore.isBound(), user));
            }
        });
    }

    /**
     * Authenticates the user and binds the device, or publishes the
     * authentication error.
     */
    public void awaitBind(Context context) {
        // Both outcomes are consumed here and the handler returns null, so the stage returned by
        // handle completes normally and nothing is passed back to the caller.
        authManager.authenticate(context).handle((result, thrown) -> {
            if (thrown == null) {
                bindWithPushToken(result);
            } else if (thrown.getCause() instanceof AuthenticationException) {
                postAuthError((AuthenticationException) thrown.getCause());
            } else {
                eventBus.post(new LoginEvent(userStore.isBound(), new AuthError(AuthError.ErrorCode.UNKNOWN, String.valueOf(thrown.getCause()))));
            }
            return null;
        });
    }

    /**
     * Central method for handling any redirect invocation back to the app.
     * @param redirect Redirect Uri carrying the authorization result.
     */
    public void handleRedirect(Uri redirect, Context context) {

        // Absent parameters come back as null; only the state decides the branch below, the rest
        // fill the result.
        String returnedState = redirect.getQueryParameter("state");
        String authorizationCode = redirect.getQueryParameter("code");
        String errorCode = redirect.getQueryParameter("error");
        String errorDescription = redirect.getQueryParameter("error_description");
        if (errorDescription != null) {
            Log.d(TAG, "errorCode=" + errorCode + " errorDescription=" + errorDescription);
        }

        // a known state completes its pending request; otherwise authenticate directly.
        if (pendingRequests.hasState(returnedState)) {
            // For a stored state this is the same future handed out by startAuthorization, so
            // completing it resumes that caller. Entries stay stored after completion; a repeated
            // redirect with the same state finds them again, and completing an already completed
            // future has no effect.
            CompletableFuture<RegistrationInfo> responseFuture = pendingRequests.getFuture(returnedState);
            String codeVerifier = pendingRequests.getVerifier(returnedState);
            // A redirect carrying an error fails the future; a missing error_description becomes
            // an empty one.
            if (errorCode != null) {
                // complete with an exception
                responseFuture.completeExceptionally(new AuthenticationException(errorCode,
                        errorDescription != null ? errorDescription : ""));
            } else {
                // complete with the values returned from the api
                responseFuture.complete(new RegistrationInfo(authorizationCode, codeVerifier));
            }
        } else {
            // A redirect whose state is unknown or missing runs the full authenticate-and-bind
            // path instead.
            awaitBind(context);
        }
    }

    /**
     * Starts the authenticated flow by generating required tokens and opening
     * a browser intent.
     */
    public CompletableFuture<RegistrationInfo> startAuthorization(Context context) {
        // Create a state along with its code verifier and pending future.
        String state = pendingRequests.createState();
        // This future stays pending until handleRedirect receives a redirect with the same state.
        CompletableFuture<RegistrationInfo> responseFuture = pendingRequests.getFuture(state);
        String codeVerifier = pendingRequests.getVerifier(state);

        // The code challenge is the hashed verifier.
        String codeChallenge = codeChallengeGenerator.hashSha256(codeVerifier);

        String authBaseUrl = connectionPreferences.loginServerUrl();
        String clientId = connectionPreferences.clientId();
        String redirectUri = connectionPreferences.redirectUrl();

        // pass the app's dark theme on to the login page
        String varParam = AuthenticatorApp.isDarkTheme(context)
                ? "dark"
                : "";

        // S256 tells the server to compare the SHA-256 of the verifier presented later against
        // code_challenge, so hashSha256 must produce that encoding. The state lets handleRedirect
        // match the reply to this request. In light theme var is sent with an empty value rather
        // than left out.
        Uri loginUri = uriParser.parse(authBaseUrl)
                .buildUpon()
                .appendPath("auth")
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("code_challenge", codeChallenge)
                .appendQueryParameter("code_challenge_method", "S256")
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("scope", "RegisterAuthenticatorDevice")
                .appendQueryParameter("state", state)
                .appendQueryParameter("cv", "tos")
                .appendQueryParameter("var", varParam)
                .build();

        // open the login page in a custom tab
        CustomTabsIntent chrometabs = new CustomTabsIntent.Builder().build();
        // Under this application id a browser can reuse one tab for repeated launches from this
        // app. NO_HISTORY keeps the login page off the back stack once the user leaves it;
        // CLEAR_TOP closes activities above an existing instance of the target.
        chrometabs.intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        chrometabs.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        chrometabs.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        chrometabs.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A registration retry passes the application's context, which can start the browser
        // only in a task of its own.
        if (!(context instanceof Activity)) {
            chrometabs.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        chrometabs.launchUrl(context, loginUri);

        // Returned before the login finishes; callers must wait for completion rather than read it
        // right away.
        return responseFuture;
    }
}
