package sdk.auth.impl.network;

import android.util.Log;

import com.bralador.easauthsdk.network.response.ApprovalResponse;
import com.bralador.easauthsdk.network.response.BindDeviceResponse;
import com.bralador.easauthsdk.network.response.ErrorResponse;
import com.bralador.easauthsdk.network.response.PendingApproval;
import com.bralador.easauthsdk.network.response.PendingApprovalsResponse;

import auth.core.AuthError;
import auth.callbacks.ApprovalCallback;
import auth.callbacks.ApprovalStatusCallback;
import auth.callbacks.ApprovalsCallback;
import auth.callbacks.ClearCallback;
import auth.model.Approval;
import auth.model.AuthUser;
import sdk.auth.impl.callbacks.ResponseCallback;
import network.oauth.BackoffRetryPolicy;
import network.oauth.DeviceApprovalApi;

import d.a.c.f_2;
import d.a.c.g_2;

import g.a0;
import g.x;

import h.r;
import h.s;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

public class EasDeviceService {
    private static final String TAG = "EasDeviceService";
    /**
     * Built once in the static block and shared by error parsing and by the API created in
     * createApi.
     */
    private static final f_2 jsonMapper;
    private final DeviceApprovalApi api;
    private final String clientCredentials;

    static {
        g_2 jsonMapperBuilder = new g_2();
        jsonMapperBuilder.b();
        jsonMapper = jsonMapperBuilder.a();
    }

    public EasDeviceService(DeviceApprovalApi api, String clientCredentials) {
        this.api = api;
        this.clientCredentials = clientCredentials;
    }

    // Falls back to a generic error when the body is missing, unreadable or carries no error.
    private ErrorResponse parseErrorResponse(r response, String context) {
        ErrorResponse err = null;
        if (response.c() != null) {
            try {
                String errorBody = response.c().g();
                try {
                    err = jsonMapper.a(errorBody, ErrorResponse.class);
                } catch (Exception e2) {
                    // If the body can't be mapped, the raw body text becomes the error message.
                    err = new ErrorResponse(errorBody);
                }
            } catch (IOException e1) {
                // If reading the body fails, err stays null and the generic message below is used.
                Log.e(TAG, "Unable to parse error response.");
            }
        }
        // Also covers a body that mapped but carried no error value.
        if (err == null || err.getError() == null) {
            err = new ErrorResponse("unknown " + context + " error, http : " + response.b());
        }
        return err;
    }

    // Returns null when the server accepted the decision.
    private AuthError mapApprovalResponse(ApprovalResponse response) {
        ApprovalResponse.MessageType type = response.getMessageType();
        if (type == ApprovalResponse.MessageType.OK) return null;

        AuthError authError = new AuthError(AuthError.ErrorCode.UNKNOWN, response.getMessage());
        AuthError.ErrorCode code;
        switch (type) {
            case EXPIRED: code = AuthError.ErrorCode.APPROVAL_EXPIRED; break;
            case ALREADY_APPROVED: code = AuthError.ErrorCode.APPROVAL_ALREADY_APPROVED; break;
            case ALREADY_DENIED: code = AuthError.ErrorCode.APPROVAL_ALREADY_DENIED; break;
            // Any other non-OK type keeps UNKNOWN with the server's message.
            default: return authError;
        }

        authError.setErrorType(code);
        return authError;
    }

    private AuthError networkError(String message, Throwable t) {
        return new AuthError(AuthError.ErrorCode.NETWORK_ERROR, message, t);
    }

    /**
     * createdAt is the local time the approval was converted, not a server value.
     */
    private Approval toPendingApproval(PendingApproval pendingApproval) {
        Approval approval = new Approval(Approval.ApprovalStatus.PENDING);
        approval.setApprovalId(pendingApproval.getApprovalId());
        approval.setAuthId(pendingApproval.getAuthId());
        approval.setCreatedAt(System.currentTimeMillis());
        approval.setExpiresAt(pendingApproval.getExpires());
        approval.setMessage(pendingApproval.getText());
        approval.putInfo("approval_type", pendingApproval.getType());
        approval.putInfo("location", pendingApproval.getGeoLocation());
        approval.putInfo("platform", pendingApproval.getAppDescription());
        return approval;
    }

    public static DeviceApprovalApi createApi(String baseEasUrl, x loggingInterceptor) {
        g.l0.a httpLogging = new g.l0.a();
        a0.a okHttpClient = new a0.a();
        okHttpClient.a(httpLogging);
        // A null interceptor is skipped. Only the built-in one is added.
        if (loggingInterceptor != null) {
            okHttpClient.a(loggingInterceptor);
        }
        s.b builder = new s.b();
        builder.a(baseEasUrl);
        builder.a(h.x.a.a.a(jsonMapper));
        builder.a(okHttpClient.a());
        builder.a(Executors.newSingleThreadExecutor());
        s retrofit = builder.a();
        return retrofit.a(DeviceApprovalApi.class);
    }

    private String basicAuth(String token) {
        return "Basic " + token;
    }

    /**
     * Returns an empty list unless the response passes the check below. A null user keeps
     * approvals for every user. Otherwise only approvals whose auth id matches are kept. The
     * result is sorted with ExpiresComparator.
     */
    private List<Approval> filterPendingApprovals(AuthUser user, r<PendingApprovalsResponse> response) {
        List<Approval> approvals = new ArrayList<>();
        if (response != null && response.b() == 200 && response.a() != null) {
            List<PendingApproval> pendingApprovals = response.a().getPendingApprovals();
            for (PendingApproval pendingApproval : pendingApprovals) {
                if (user != null && !user.getAuthId().equals(pendingApproval.getAuthId())) continue;
                Approval approval = toPendingApproval(pendingApproval);
                approvals.add(approval);
            }
            Collections.sort(approvals, new Approval.ExpiresComparator());
        }
        return approvals;
    }

    private void handleApproveResponse(r<ApprovalResponse> response, final Approval pendingApproval, final ApprovalCallback callback) {
        AuthError authError;
        if (response.d() && response.b() == 200 && response.a() != null) {
            authError = mapApprovalResponse(response.a());
            if (authError == null) {
                pendingApproval.setStatus(Approval.ApprovalStatus.APPROVED);
                pendingApproval.setEnactedAt(System.currentTimeMillis());
                callback.onApproval(pendingApproval);
                return;
            }
            else {
                // Every non-OK decision marks the approval EXPIRED, including already approved or
                // denied. The error code carries the actual reason.
                pendingApproval.setStatus(Approval.ApprovalStatus.EXPIRED);
            }
        } else {
            authError = toErrorResult(response, "approve");
        }
        callback.onResult(pendingApproval, authError);
    }

    private void handleDenyResponse(r<ApprovalResponse> response, Approval pendingApproval, ApprovalStatusCallback statusCallback) {
        AuthError authError;
        if (response.d() && response.b() == 200 && response.a() != null) {
            authError = mapApprovalResponse(response.a());
            if (authError == null) {
                pendingApproval.setStatus(Approval.ApprovalStatus.DENIED);
                pendingApproval.setEnactedAt(System.currentTimeMillis());
                statusCallback.onStatus(pendingApproval);
                return;
            }
            else {
                // Same rule as approve: any non-OK decision marks the approval EXPIRED, and the
                // error code keeps the reason.
                pendingApproval.setStatus(Approval.ApprovalStatus.EXPIRED);
            }
        } else {
            authError = toErrorResult(response, "deny");
        }
        statusCallback.onFailure(pendingApproval, authError);
    }

    private void handleApprovalsResponse(r<PendingApprovalsResponse> response, List<Approval> approvals, ApprovalsCallback approvalsCallback) {
        // 404 is reported as success. The list is empty then, because filterPendingApprovals only
        // fills it when b() is 200.
        if ((response.d() && response.b() == 200) || response.b() == 404) {
            approvalsCallback.onApprovals(approvals);
        } else {
            AuthError authError = toErrorResult(response, "approvals");
            approvalsCallback.onStatus(authError);
        }
    }

    private AuthError toErrorResult(r response, String context) {
        ErrorResponse err = parseErrorResponse(response, context);
        AuthError authError = new AuthError(AuthError.ErrorCode.NETWORK_ERROR, err.getError());
        // On 401, a message of "invalid_grant" maps to INVALID_GRANT. Any other message is
        // replaced with "device not found" and DEVICE_NOT_FOUND.
        if (response.b() == 401) {
            AuthError.ErrorCode code;
            if ("invalid_grant".equals(authError.getMessage())) {
                code = AuthError.ErrorCode.INVALID_GRANT;
            } else {
                authError.setMessage("device not found");
                code = AuthError.ErrorCode.DEVICE_NOT_FOUND;
            }
            authError.setErrorType(code);
        }
        return authError;
    }

    private String bearerAuth(String token) {
        return "Bearer " + token;
    }

    /**
     * The outcome arrives only through the callback: onApproval on success, onResult with an error
     * otherwise, including after retries are exhausted.
     */
    public void approve(final Approval approval, String signedJwt, final ApprovalCallback callback) {
        Log.d(TAG, "approve approval " + approval);
        Log.d(TAG, "approve using JWT");
        h.b<ApprovalResponse> approvalCall = api.approveDevice(basicAuth(clientCredentials), signedJwt);
        approvalCall.a(new BackoffRetryPolicy<ApprovalResponse>() {
            @Override
            public void onRetriesExhausted(h.b<ApprovalResponse> call, Throwable t) {
                Log.d(TAG, "got approve onFailure", t);
                callback.onResult(approval, networkError("EAS approve call failure", t));
            }

            @Override
            public void a(h.b<ApprovalResponse> call, final r<ApprovalResponse> response) {
                Log.d(TAG, "got approve onResponse " + response.a());
                handleApproveResponse(response, approval, callback);
            }
        });
    }

    /**
     * On success the approval is marked DENIED and onStatus is called. Otherwise onFailure is
     * called, including after retries are exhausted.
     */
    public void deny(final Approval approval, String signedJwt, final ApprovalStatusCallback callback) {
        Log.d(TAG, "deny approval " + approval);
        Log.d(TAG, "deny using JWT");
        h.b<ApprovalResponse> approvalCall = api.approveDevice(basicAuth(clientCredentials), signedJwt);
        approvalCall.a(new BackoffRetryPolicy<ApprovalResponse>() {
            @Override
            public void onRetriesExhausted(h.b<ApprovalResponse> call, Throwable t) {
                Log.d(TAG, "got deny onFailure", t);
                callback.onFailure(approval, networkError("EAS deny call failure", t));
            }

            @Override
            public void a(h.b<ApprovalResponse> call, r<ApprovalResponse> response) {
                Log.d(TAG, "got deny onResponse " + response.a());
                handleDenyResponse(response, approval, callback);
            }
        });
    }

    public void updatePushToken(String signedJwt, final ClearCallback callback) {
        Log.d(TAG, "update push token using JWT");
        h.b<Void> call = api.changeDevice(basicAuth(clientCredentials), signedJwt);
        // Passes 10 to the retry policy, while the other calls use its default constructor.
        call.a(new BackoffRetryPolicy<Void>(10) {
            @Override
            public void onRetriesExhausted(h.b<Void> call, Throwable t) {
                Log.d(TAG, "got update token onFailure", t);
                callback.onError(networkError("EAS update token call failure", t));
            }

            @Override
            public void a(h.b<Void> call, r<Void> response) {
                Log.d(TAG, "got update token onResponse: " + response.d() + " code: " + response.b());
                // Only d() is checked here, while unbind and bind also require b() == 200.
                if (response.d()) {
                    callback.onSuccess();
                } else {
                    AuthError authError = toErrorResult(response, "update token");
                    callback.onError(authError);
                }
            }
        });
    }

    /**
     * Failures, including exhausted retries, are reported through onStatus with an AuthError.
     */
    public void getApprovals(String signedJwt, final AuthUser user, final ApprovalsCallback statusCallback) {
        Log.d(TAG, "get approvals using JWT");
        h.b<PendingApprovalsResponse> approvalsCall = api.getPendingApprovals(basicAuth(clientCredentials), signedJwt);
        approvalsCall.a(new BackoffRetryPolicy<PendingApprovalsResponse>() {
            @Override
            public void onRetriesExhausted(h.b<PendingApprovalsResponse> call, Throwable t) {
                Log.d(TAG, "got approvals onFailure", t);
                statusCallback.onStatus(networkError("EAS get approvals call failure", t));
            }

            @Override
            public void a(h.b<PendingApprovalsResponse> call, r<PendingApprovalsResponse> response) {
                Log.d(TAG, "got approvals onResponse " + response.a());
                List<Approval> pendingApprovals = filterPendingApprovals(user, response);
                handleApprovalsResponse(response, pendingApprovals, statusCallback);
            }
        });
    }

    /**
     * Success is reported with a null payload, since the call returns no body.
     */
    public void unbind(String signedJwt, final ResponseCallback<Void, AuthError> callback) {
        Log.d(TAG, "unbind using JWT");
        h.b<Void> call = api.changeDevice(basicAuth(clientCredentials), signedJwt);
        call.a(new BackoffRetryPolicy<Void>() {
            @Override
            public void onRetriesExhausted(h.b<Void> call, Throwable t) {
                Log.d(TAG, "got unbind onFailure", t);
                callback.onError(networkError("EAS unbind call failure", t));
            }

            @Override
            public void a(h.b<Void> call, r<Void> response) {
                Log.d(TAG, "got bind onResponse " + response.a());
                if (response.d() && response.b() == 200) {
                    callback.onSuccess(null);
                } else {
                    AuthError authError = toErrorResult(response, "unbind");
                    callback.onError(authError);
                }
            }
        });
    }

    /**
     * The access token goes in a Bearer header. The other calls use Basic with the client
     * credentials.
     */
    public void bind(String accessToken, String body, final ResponseCallback<BindDeviceResponse, AuthError> callback) {
        Log.d(TAG, "bind using access token " + (accessToken != null ? accessToken.substring(0, Math.min(accessToken.length(), 10)) + "..." : null));
        h.b<BindDeviceResponse> call = api.bindDevice(bearerAuth(accessToken), body);
        call.a(new BackoffRetryPolicy<BindDeviceResponse>() {
            @Override
            public void onRetriesExhausted(h.b<BindDeviceResponse> call, Throwable t) {
                Log.d(TAG, "got bind onFailure " + t.getMessage());
                callback.onError(networkError("EAS bind call failure", t));
            }

            @Override
            public void a(h.b<BindDeviceResponse> call, r<BindDeviceResponse> response) {
                Log.d(TAG, "got bind onResponse " + response.a());
                if (response.d() && response.b() == 200) {
                    callback.onSuccess(response.a());
                } else {
                    AuthError authError = toErrorResult(response, "bind");
                    callback.onError(authError);
                }
            }
        });
    }
}
