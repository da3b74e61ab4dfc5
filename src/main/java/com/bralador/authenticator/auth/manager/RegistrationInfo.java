package com.bralador.authenticator.auth.manager;

/**
 * The authorization code from the login redirect and the PKCE verifier of the same request,
 * exchanged together for the access token.
 */
public class RegistrationInfo {
    private final String code;
    private final String codeVerifier;

    public RegistrationInfo(String code, String codeVerifier) {
        this.code = code;
        this.codeVerifier = codeVerifier;
    }

    public String getCode() {
        return code;
    }

    public String getCodeVerifier() {
        return codeVerifier;
    }
}
