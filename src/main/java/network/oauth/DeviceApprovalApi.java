package network.oauth;

import com.bralador.easauthsdk.network.response.ApprovalResponse;
import com.bralador.easauthsdk.network.response.BindDeviceResponse;
import com.bralador.easauthsdk.network.response.PendingApprovalsResponse;

import h.y.d_2;
import h.y.h_2;
import h.y.i;
import h.y.l;

/**
 * All four calls send a form-encoded body to the same "oauth2/device_approval" path. Only the form
 * field name differs, and the device JWT always goes in the Authorization header.
 */
public interface DeviceApprovalApi {
    @d_2
    @i("Content-type: application/x-www-form-urlencoded")
    @l("oauth2/device_approval")
    h.b<Void> changeDevice(@h_2("Authorization") String deviceJWT, @h.y.b("CHANGE_DEVICE_JWT") String changeDeviceJWT);

    @d_2
    @i("Content-type: application/x-www-form-urlencoded")
    @l("oauth2/device_approval")
    h.b<BindDeviceResponse> bindDevice(@h_2("Authorization") String deviceJWT, @h.y.b("BIND_DEVICE_JWT") String bindDeviceJWT);

    @d_2
    @i("Content-type: application/x-www-form-urlencoded")
    @l("oauth2/device_approval")
    h.b<ApprovalResponse> approveDevice(@h_2("Authorization") String deviceJWT, @h.y.b("APPROVAL_JWT") String approvalJWT);

    @d_2
    @i("Content-type: application/x-www-form-urlencoded")
    @l("oauth2/device_approval")
    h.b<PendingApprovalsResponse> getPendingApprovals(@h_2("Authorization") String deviceJWT, @h.y.b("PENDING_APPROVALS_JWT") String pendingApprovalsJWT);
}
