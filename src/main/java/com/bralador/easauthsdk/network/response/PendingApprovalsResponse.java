package com.bralador.easauthsdk.network.response;

import java.util.List;

/**
 * Answer to a pending approvals request: {"pendingApprovals": [PendingApproval, ...]}
 */
public class PendingApprovalsResponse {
    private List<PendingApproval> pendingApprovals;

    public List<PendingApproval> getPendingApprovals() {
        return pendingApprovals;
    }
}
