/*
 * Holds one pending approval read from the server. The class has only getters, so its fields are
 * always set from outside.
 */
package com.bralador.easauthsdk.network.response;

/**
 * One pending approval: {"approvalId": "...", "authId": "...", "expires": 1700000000000,
 * "text": "...", "type": "...", "geoLocation": "...", "appDescription": "..."}; expires is in
 * milliseconds since the epoch.
 */
public class PendingApproval {
    private String approvalId;
    private String authId;
    /**
     * A long, because millisecond timestamps such as 1700000000000 are far beyond the int limit of
     * about 2.1 billion.
     */
    private long expires;
    private String text;
    private String type;
    private String geoLocation;
    private String appDescription;

    public String getApprovalId() {
        return approvalId;
    }

    public String getAuthId() {
        return authId;
    }

    public long getExpires() {
        return expires;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getGeoLocation() {
        return geoLocation;
    }

    public String getAppDescription() {
        return appDescription;
    }
}
