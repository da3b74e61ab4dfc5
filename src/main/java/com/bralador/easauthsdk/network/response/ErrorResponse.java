package com.bralador.easauthsdk.network.response;

/**
 * Error body of the device approval endpoint: {"error": "invalid_grant"}
 */
public class ErrorResponse {
    private String error;

    public ErrorResponse(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
