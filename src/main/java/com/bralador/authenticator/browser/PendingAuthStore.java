package com.bralador.authenticator.browser;

import com.bralador.authenticator.di.ComponentHolder;
import com.bralador.authenticator.auth.manager.RegistrationInfo;
import com.bralador.authenticator.utils.TokenGenerator;
import com.bralador.authenticator.utils.errors.UnknownStateException;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import java8.util.concurrent.CompletableFuture;

/**
 * Keeps pending authorization requests by state. The {@link #createState()} method
 * returns a newly created state token; each state has a code verifier and a future
 * that is completed once the request finishes.
 */
public class PendingAuthStore {

    @Inject TokenGenerator tokenGenerator;

    /**
     * Both maps are keyed by the same state and filled together in createState, so a state that
     * hasState reports also has a verifier.
     */
    private Map<String, CompletableFuture<RegistrationInfo>> futuresByState = new HashMap<>();
    private Map<String, String> verifiersByState = new HashMap<>();

    public PendingAuthStore() {
        ComponentHolder.get().init(this);
    }

    /**
     * Creates, saves, and returns a new random state value.
     */
    public String createState() {
        // The verifier is generated separately from the state, so neither can be derived from the
        // other. If a token repeats, put replaces the earlier future and verifier.
        String state = tokenGenerator.generateRandomToken();
        String verifier = tokenGenerator.generateRandomToken();
        futuresByState.put(state, new CompletableFuture<>());
        verifiersByState.put(state, verifier);
        return state;
    }

    /**
     * Returns the existing {@link CompletableFuture} created for the state,
     * or an exceptionally completed one if no future is found.
     */
    public CompletableFuture<RegistrationInfo> getFuture(String state) {
        CompletableFuture<RegistrationInfo> future = futuresByState.get(state);
        // An unknown state yields a fresh future already failed with UnknownStateException instead
        // of null, so callers can attach handlers without a null check. It is not stored.
        if (future == null) {
            future = new CompletableFuture<>();
            future.completeExceptionally(new UnknownStateException());
        }
        return future;
    }

    /**
     * Returns the verifier associated with the state.
     */
    public String getVerifier(String state) {
      // Null for an unknown state.
      return verifiersByState.get(state);
    }

    /**
     * True if the state is contained in the store.
     */
    public boolean hasState(String state) {
        return futuresByState.containsKey(state);
    }
}
