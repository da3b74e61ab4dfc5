/*
 * Holds one login approval as a mutable bean: its status, ids, message, three timestamps and an
 * optional string map of extra details. ExpiresComparator orders approvals by expiry.
 */
package auth.model;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;

/**
 * A login request waiting for the user's decision. Times are milliseconds since the epoch. The
 * info map stays null until the first putInfo.
 */
public class Approval implements Serializable {
    private ApprovalStatus status;
    private String approvalId;
    private String authId;
    private String message;
    private long createdAt;
    private long expiresAt;
    private long enactedAt;
    private HashMap<String, String> additionalInfo;

    /**
     * Only the status is set here; the ids and message stay null and the three times stay 0 until
     * their setters run.
     */
    public Approval(ApprovalStatus status) {
        this.status = status;
    }

    public ApprovalStatus getStatus() {
        return status;
    }

    public void setStatus(ApprovalStatus status) {
        this.status = status;
    }

    public String getApprovalId() {
        return approvalId;
    }

    public void setApprovalId(String approvalId) {
        this.approvalId = approvalId;
    }

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setEnactedAt(long enactedAt) {
        this.enactedAt = enactedAt;
    }

    /**
     * Returns the live map, so changes to it show in the approval, and it is null before the first
     * putInfo.
     */
    public HashMap<String, String> getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * Returns null both when no info was ever stored and when the key is absent, so callers cannot
     * tell the two apart.
     */
    public String getInfo(String key) {
        return additionalInfo == null ? null : additionalInfo.get(key);
    }

    public void putInfo(String key, String value) {
        if (additionalInfo == null) {
            additionalInfo = new HashMap<>();
        }
        additionalInfo.put(key, value);
    }

    public enum ApprovalStatus {
        PENDING,
        APPROVED,
        DENIED,
        EXPIRED
    }

    /**
     * Sooner expiry first.
     */
    public static class ExpiresComparator implements Comparator<Approval> {
        @Override
        public int compare(Approval a, Approval b) {
            // Long.compare avoids the overflow that subtracting and casting to int could cause; an
            // expiry of 1000 against 2000 gives a negative result, so the 1000 approval sorts
            // first, and equal expiries compare as 0.
            return Long.compare(a.expiresAt, b.expiresAt);
        }
    }
}
