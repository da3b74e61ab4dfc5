/*
 * Exchanges a RegistrationInfo's code and code verifier for an access token by posting to the
 * server URL that connectionPreferences supplies, then wraps the token in an AuthResultImpl.
 * registerDevice sends one request and hands its future to callFutures.retryOnFailure, together
 * with a way to run the whole registration again through RegistrationFlow.
 */
package com.bralador.authenticator.auth.registration;

import com.bralador.authenticator.auth.manager.RegistrationInfo;
import com.bralador.authenticator.contracts.Named;
import com.bralador.authenticator.di.ComponentHolder;
import com.bralador.authenticator.network.api.TokenApi;
import com.bralador.authenticator.nextgen.network.response.UserAuthenticationResponse;
import com.bralador.authenticator.platform.ApiClient;
import com.bralador.authenticator.platform.ApiClientFactory;
import com.bralador.authenticator.update2.AppUpdatePrefs;
import com.bralador.authenticator.utils.ApiException;
import com.bralador.authenticator.utils.CallFutures;
import com.bralador.authenticator.utils.ConnectionPreferences;

import dagger.Lazy;

import java8.util.concurrent.CompletableFuture;

import retrofit2.Call;

/**
 * All fields except apiClient are set by init in the constructor and are null before it runs.
 */
public class RegistrationClient {

  CallFutures callFutures;
  Lazy<RegistrationFlow> registrationFlow;
  ApiClientFactory apiClientFactory;
  AppUpdatePrefs updatePrefs;
  ConnectionPreferences connectionPreferences;

  private final ApiClient apiClient;

  public RegistrationClient() {
    // Must come first, because the next line reads apiClientFactory and connectionPreferences,
    // which stay null until injection.
    ComponentHolder.get().init(this);
    apiClient = apiClientFactory.createApiClient(connectionPreferences.oauthServerUrl());
  }

  public CompletableFuture<Named> registerDevice(RegistrationInfo info) {
    // requestRegistration is evaluated before retryOnFailure is entered, so the first token
    // request is already started when the helper receives its future; registrationFlow.get() is
    // also resolved here, while startRegistration is only passed as a reference.
    return callFutures.retryOnFailure(
        requestRegistration(info),
        registrationFlow.get()::startRegistration,
        3,
        RegistrationRetryPolicy.class);
  }

  public CompletableFuture<Named> requestRegistration(RegistrationInfo info) {
    Call<UserAuthenticationResponse> apiCall = apiClient.createService(TokenApi.class).requestToken(
        info.getCode(), // authCode
        info.getCodeVerifier(),
        connectionPreferences.clientId(),
        connectionPreferences.redirectUrl(), // redirectUrl
        "authorization_code", // grantType
        "RegisterAuthenticatorDevice",
        "online"
    );
    // thenApply yields a future holding another future, and thenCompose with UnwrapFunction
    // flattens it, so callers get a CompletableFuture<Named> that completes with the
    // AuthResultImpl.
    return callFutures.enqueueToFuture(apiCall, RegistrationRetryPolicy.class)
        .thenApply(response -> CompletableFuture.completedFuture(new AuthResultImpl(response.getAccessToken())))
        .thenCompose(UnwrapFunction.INSTANCE);
  }

  /**
   * Exception type passed to both enqueueToFuture and retryOnFailure; it only hands its cause to
   * ApiException.
   */
  public static class RegistrationRetryPolicy extends ApiException {
    public RegistrationRetryPolicy(Throwable cause) {
        super(cause);
    }

  }
}
