package com.bralador.easauthsdk.network.response;

/**
 * Answer to a bind: {"authId": "...", "principal": "user name", "deviceId": "..."}
 */
public class BindDeviceResponse {
    private String authId;
    private String principal;
    private String deviceId;

    public String getAuthId() {
        return authId;
    }

    public String getPrincipal() {
        return principal;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
