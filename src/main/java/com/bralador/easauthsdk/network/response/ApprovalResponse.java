package com.bralador.easauthsdk.network.response;

/**
 * Answer to an approve or deny: {"messageType": "OK", "message": "..."}; messageType is one of
 * the MessageType names.
 */
public class ApprovalResponse {
    private MessageType messageType;
    private String message;

    public MessageType getMessageType() {
        return messageType;
    }

    public String getMessage() {
        return message;
    }

    public enum MessageType {
        OK,
        EXPIRED,
        ALREADY_APPROVED,
        ALREADY_DENIED
    }
}
