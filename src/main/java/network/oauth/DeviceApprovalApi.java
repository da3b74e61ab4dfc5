/*
 * Retrofit interface whose four calls all POST form-encoded data to oauth2/device_approval. They
 * differ only in the form field that carries the request JWT and in the response type. Each sends
 * the device JWT in the Authorization header.
 */
package network.oauth;

import com.bralador.easauthsdk.network.response.ApprovalResponse;
import com.bralador.easauthsdk.network.response.BindDeviceResponse;
import com.bralador.easauthsdk.network.response.PendingApprovalsResponse;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface DeviceApprovalApi {
    /**
     * Returns no body; only the status reports success.
     */
    @FormUrlEncoded
    @Headers("Content-type: application/x-www-form-urlencoded")
    @POST("oauth2/device_approval")
    retrofit2.Call<Void> changeDevice(@Header("Authorization") String deviceJWT, @retrofit2.http.Field("CHANGE_DEVICE_JWT") String changeDeviceJWT);

    @FormUrlEncoded
    @Headers("Content-type: application/x-www-form-urlencoded")
    @POST("oauth2/device_approval")
    retrofit2.Call<BindDeviceResponse> bindDevice(@Header("Authorization") String deviceJWT, @retrofit2.http.Field("BIND_DEVICE_JWT") String bindDeviceJWT);

    @FormUrlEncoded
    @Headers("Content-type: application/x-www-form-urlencoded")
    @POST("oauth2/device_approval")
    retrofit2.Call<ApprovalResponse> approveDevice(@Header("Authorization") String deviceJWT, @retrofit2.http.Field("APPROVAL_JWT") String approvalJWT);

    @FormUrlEncoded
    @Headers("Content-type: application/x-www-form-urlencoded")
    @POST("oauth2/device_approval")
    retrofit2.Call<PendingApprovalsResponse> getPendingApprovals(@Header("Authorization") String deviceJWT, @retrofit2.http.Field("PENDING_APPROVALS_JWT") String pendingApprovalsJWT);
}
