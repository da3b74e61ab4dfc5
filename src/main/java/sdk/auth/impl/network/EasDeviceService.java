/*
 * Sends device-approval requests through a Retrofit API: approving, denying, listing pending
 * approvals, updating the push token, binding and unbinding. Each public method builds a call,
 * using a Basic header from the stored client credentials or, for bind, a Bearer access token. It
 * enqueues the call with a BackoffRetryPolicy and routes the outcome to the caller's callback.
 * Exhausted retries become a NETWORK_ERROR. An HTTP response goes through a per-operation handler,
 * and responses that count as failures pass through toErrorResult, which parses the error body and
 * splits 401 into two error codes.
 */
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

public class EasDeviceService {
    private static final String TAG = "EasDeviceService";
    /**
     * A lenient Gson instance, built once in the static block and shared by createApi's converter
     * and by error-body parsing.
     */
    private static final Gson jsonMapper;
    private final DeviceApprovalApi api;
    /**
     * basicAuth adds no encoding to this value, so it is sent after "Basic " exactly as given.
     */
    private final String clientCredentials;

    static {
        GsonBuilder jsonMapperBuilder = new GsonBuilder();
        jsonMapperBuilder.setLenient();
        jsonMapper = jsonMapperBuilder.create();
    }

    public EasDeviceService(DeviceApprovalApi api, String clientCredentials) {
        this.api = api;
        this.clientCredentials = clientCredentials;
    }

    // Falls back to a generic error when the body is missing, unreadable or carries no error.
    private ErrorResponse parseErrorResponse(Response response, String context) {
        ErrorResponse err = null;
        if (response.errorBody() != null) {
            try {
                // Reading the body with string() consumes it, so the body is read only here and
                // the text is reused for both parse attempts.
                String errorBody = response.errorBody().string();
                try {
                    err = jsonMapper.fromJson(errorBody, ErrorResponse.class);
                } catch (Exception e2) {
                    // When the body is not valid JSON for ErrorResponse, the raw body text becomes
                    // the error message.
                    err = new ErrorResponse(errorBody);
                }
            } catch (IOException e1) {
                // err stays null here, so the generic fallback below applies.
                Log.e(TAG, "Unable to parse error response.");
            }
        }
        if (err == null || err.getError() == null) {
            // For example, code 500 with an empty body and context "approve" gives "unknown
            // approve error, http : 500".
            err = new ErrorResponse("unknown " + context + " error, http : " + response.code());
        }
        return err;
    }

    // Returns null when the server accepted the decision.
    private AuthError mapApprovalResponse(ApprovalResponse response) {
        ApprovalResponse.MessageType type = response.getMessageType();
        if (type == ApprovalResponse.MessageType.OK) return null;

        // Every non-OK type starts as UNKNOWN with the server's message. The three recognised
        // types then get a specific code, and any other type returns from the default branch still
        // marked UNKNOWN.
        AuthError authError = new AuthError(AuthError.ErrorCode.UNKNOWN, response.getMessage());
        AuthError.ErrorCode code;
        switch (type) {
            case EXPIRED: code = AuthError.ErrorCode.APPROVAL_EXPIRED; break;
            case ALREADY_APPROVED: code = AuthError.ErrorCode.APPROVAL_ALREADY_APPROVED; break;
            case ALREADY_DENIED: code = AuthError.ErrorCode.APPROVAL_ALREADY_DENIED; break;
            default: return authError;
        }

        authError.setErrorType(code);
        return authError;
    }

    private AuthError networkError(String message, Throwable t) {
        return new AuthError(AuthError.ErrorCode.NETWORK_ERROR, message, t);
    }

    private Approval toPendingApproval(PendingApproval pendingApproval) {
        Approval approval = new Approval(Approval.ApprovalStatus.PENDING);
        approval.setApprovalId(pendingApproval.getApprovalId());
        approval.setAuthId(pendingApproval.getAuthId());
        // createdAt is the local time when the approval is converted, not a server time, while
        // expiresAt comes from the server.
        approval.setCreatedAt(System.currentTimeMillis());
        approval.setExpiresAt(pendingApproval.getExpires());
        approval.setMessage(pendingApproval.getText());
        approval.putInfo("approval_type", pendingApproval.getType());
        approval.putInfo("location", pendingApproval.getGeoLocation());
        approval.putInfo("platform", pendingApproval.getAppDescription());
        return approval;
    }

    /**
     * Builds a separate OkHttp client and Retrofit instance on each call. The optional interceptor
     * is added after the HttpLoggingInterceptor, which is left at its default level.
     */
    public static DeviceApprovalApi createApi(String baseEasUrl, Interceptor loggingInterceptor) {
        okhttp3.logging.HttpLoggingInterceptor httpLogging = new okhttp3.logging.HttpLoggingInterceptor();
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.addInterceptor(httpLogging);
        if (loggingInterceptor != null) {
            okHttpClient.addInterceptor(loggingInterceptor);
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseEasUrl);
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(jsonMapper));
        builder.client(okHttpClient.build());
        // Each createApi call creates its own single-thread executor, so callbacks for that API
        // run one at a time on a background thread.
        builder.callbackExecutor(Executors.newSingleThreadExecutor());
        return builder.build().create(DeviceApprovalApi.class);
    }

    private String basicAuth(String token) {
        return "Basic " + token;
    }

    private List<Approval> filterPendingApprovals(AuthUser user, Response<PendingApprovalsResponse> response) {
        List<Approval> approvals = new ArrayList<>();
        // A null response, any code other than 200, or a missing body yields an empty list.
        if (response != null && response.code() == 200 && response.body() != null) {
            List<PendingApproval> pendingApprovals = response.body().getPendingApprovals();
            for (PendingApproval pendingApproval : pendingApprovals) {
                // A null user keeps every approval; otherwise only approvals whose authId matches
                // the user's are kept.
                if (user != null && !user.getAuthId().equals(pendingApproval.getAuthId())) continue;
                approvals.add(toPendingApproval(pendingApproval));
            }
            // Sorted in the order defined by Approval.ExpiresComparator.
            Collections.sort(approvals, new Approval.ExpiresComparator());
        }
        return approvals;
    }

    private void handleApproveResponse(Response<ApprovalResponse> response, final Approval pendingApproval, final ApprovalCallback callback) {
        AuthError authError;
        // Success needs a 2xx status that is exactly 200 and a non-null body, so for example a 204
        // takes the error path.
        if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
            authError = mapApprovalResponse(response.body());
            if (authError == null) {
                pendingApproval.setStatus(Approval.ApprovalStatus.APPROVED);
                pendingApproval.setEnactedAt(System.currentTimeMillis());
                callback.onApproval(pendingApproval);
                return;
            }
            else {
                // Any non-OK message type, including ALREADY_APPROVED and ALREADY_DENIED, marks
                // the approval EXPIRED before onResult is called.
                pendingApproval.setStatus(Approval.ApprovalStatus.EXPIRED);
            }
        } else {
            // An HTTP failure leaves the approval's status unchanged; only the error is attached.
            authError = toErrorResult(response, "approve");
        }
        callback.onResult(pendingApproval, authError);
    }

    private void handleDenyResponse(Response<ApprovalResponse> response, Approval pendingApproval, ApprovalStatusCallback statusCallback) {
        AuthError authError;
        // This follows the same rules as handleApproveResponse: exactly 200 with a body, then the
        // message type decides between DENIED and EXPIRED.
        if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
            authError = mapApprovalResponse(response.body());
            if (authError == null) {
                pendingApproval.setStatus(Approval.ApprovalStatus.DENIED);
                pendingApproval.setEnactedAt(System.currentTimeMillis());
                statusCallback.onStatus(pendingApproval);
                return;
            }
            else {
                // A rejected denial is also marked EXPIRED locally, whatever the server's message
                // type was.
                pendingApproval.setStatus(Approval.ApprovalStatus.EXPIRED);
            }
        } else {
            authError = toErrorResult(response, "deny");
        }
        // Reached for both a rejected denial and an HTTP failure; the approval is returned along
        // with the error.
        statusCallback.onFailure(pendingApproval, authError);
    }

    private void handleApprovalsResponse(Response<PendingApprovalsResponse> response, List<Approval> approvals, ApprovalsCallback approvalsCallback) {
        // 404 is reported as success. The list is empty then, because filterPendingApprovals only
        // fills it when code() is 200.
        if ((response.isSuccessful() && response.code() == 200) || response.code() == 404) {
            approvalsCallback.onApprovals(approvals);
        } else {
            // For example, a 500 response goes here, with its message taken from the parsed error
            // body or the generic fallback text.
            approvalsCallback.onStatus(toErrorResult(response, "approvals"));
        }
    }

    private AuthError toErrorResult(Response response, String context) {
        ErrorResponse err = parseErrorResponse(response, context);
        // Every error starts as NETWORK_ERROR with the parsed message; only a 401 changes the
        // code.
        AuthError authError = new AuthError(AuthError.ErrorCode.NETWORK_ERROR, err.getError());
        if (response.code() == 401) {
            AuthError.ErrorCode code;
            // Only the exact message "invalid_grant" maps to INVALID_GRANT. Any other 401,
            // including one carrying the generic fallback text, has its message replaced and
            // becomes DEVICE_NOT_FOUND.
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

    public void approve(final Approval approval, String signedJwt, final ApprovalCallback callback) {
        Log.d(TAG, "approve approval " + approval);
        Log.d(TAG, "approve using JWT");
        // Client credentials go in a Basic header and the signed JWT is passed as the second
        // argument.
        retrofit2.Call<ApprovalResponse> approvalCall = api.approveDevice(basicAuth(clientCredentials), signedJwt);
        approvalCall.enqueue(new BackoffRetryPolicy<ApprovalResponse>() {
            @Override
            public void onRetriesExhausted(retrofit2.Call<ApprovalResponse> call, Throwable t) {
                Log.d(TAG, "got approve onFailure", t);
                // After retries are exhausted the approval is returned unchanged, together with a
                // NETWORK_ERROR that wraps the throwable.
                callback.onResult(approval, networkError("EAS approve call failure", t));
            }

            @Override
            public void onResponse(retrofit2.Call<ApprovalResponse> call, final Response<ApprovalResponse> response) {
                Log.d(TAG, "got approve onResponse " + response.body());
                // The handler sets the approval's status and enactedAt time before the callback
                // runs, so the callback sees the updated object.
                handleApproveResponse(response, approval, callback);
            }
        });
    }

    public void deny(final Approval approval, String signedJwt, final ApprovalStatusCallback callback) {
        Log.d(TAG, "deny approval " + approval);
        Log.d(TAG, "deny using JWT");
        retrofit2.Call<ApprovalResponse> approvalCall = api.approveDevice(basicAuth(clientCredentials), signedJwt);
        approvalCall.enqueue(new BackoffRetryPolicy<ApprovalResponse>() {
            @Override
            public void onRetriesExhausted(retrofit2.Call<ApprovalResponse> call, Throwable t) {
                Log.d(TAG, "got deny onFailure", t);
                // A network failure reports through onFailure, the same callback method used for
                // server-side rejections.
                callback.onFailure(approval, networkError("EAS deny call failure", t));
            }

            @Override
            public void onResponse(retrofit2.Call<ApprovalResponse> call, Response<ApprovalResponse> response) {
                Log.d(TAG, "got deny onResponse " + response.body());
                handleDenyResponse(response, approval, callback);
            }
        });
    }

    public void updatePushToken(String signedJwt, final ClearCallback callback) {
        Log.d(TAG, "update push token using JWT");
        retrofit2.Call<Void> call = api.changeDevice(basicAuth(clientCredentials), signedJwt);
        // This passes 10 to the retry policy, while every other call in this class uses its
        // no-argument constructor.
        call.enqueue(new BackoffRetryPolicy<Void>(10) {
            @Override
            public void onRetriesExhausted(retrofit2.Call<Void> call, Throwable t) {
                Log.d(TAG, "got update token onFailure", t);
                callback.onError(networkError("EAS update token call failure", t));
            }

            @Override
            public void onResponse(retrofit2.Call<Void> call, Response<Void> response) {
                Log.d(TAG, "got update token onResponse: " + response.isSuccessful() + " code: " + response.code());
                // Only isSuccessful() is checked here, while unbind and bind also require code() == 200.
                if (response.isSuccessful()) {
                    callback.onSuccess();
                } else {
                    // A non-2xx response is parsed by toErrorResult with the context "update
                    // token".
                    callback.onError(toErrorResult(response, "update token"));
                }
            }
        });
    }

    public void getApprovals(String signedJwt, final AuthUser user, final ApprovalsCallback statusCallback) {
        Log.d(TAG, "get approvals using JWT");
        retrofit2.Call<PendingApprovalsResponse> approvalsCall = api.getPendingApprovals(basicAuth(clientCredentials), signedJwt);
        approvalsCall.enqueue(new BackoffRetryPolicy<PendingApprovalsResponse>() {
            @Override
            public void onRetriesExhausted(retrofit2.Call<PendingApprovalsResponse> call, Throwable t) {
                Log.d(TAG, "got approvals onFailure", t);
                // A network failure reports through onStatus, the same method used for HTTP
                // errors, with a NETWORK_ERROR.
                statusCallback.onStatus(networkError("EAS get approvals call failure", t));
            }

            @Override
            public void onResponse(retrofit2.Call<PendingApprovalsResponse> call, Response<PendingApprovalsResponse> response) {
                Log.d(TAG, "got approvals onResponse " + response.body());
                // The user filter is applied before the handler runs, so when user is non-null the
                // callback only ever sees that user's approvals.
                handleApprovalsResponse(response, filterPendingApprovals(user, response), statusCallback);
            }
        });
    }

    public void unbind(String signedJwt, final ResponseCallback<Void, AuthError> callback) {
        Log.d(TAG, "unbind using JWT");
        retrofit2.Call<Void> call = api.changeDevice(basicAuth(clientCredentials), signedJwt);
        call.enqueue(new BackoffRetryPolicy<Void>() {
            @Override
            public void onRetriesExhausted(retrofit2.Call<Void> call, Throwable t) {
                Log.d(TAG, "got unbind onFailure", t);
                callback.onError(networkError("EAS unbind call failure", t));
            }

            @Override
            public void onResponse(retrofit2.Call<Void> call, Response<Void> response) {
                Log.d(TAG, "got bind onResponse " + response.body());
                if (response.isSuccessful() && response.code() == 200) {
                    // The response type is Void, so success passes null instead of a body.
                    callback.onSuccess(null);
                } else {
                    callback.onError(toErrorResult(response, "unbind"));
                }
            }
        });
    }

    public void bind(String accessToken, String body, final ResponseCallback<BindDeviceResponse, AuthError> callback) {
        // The log shows at most the first 10 characters followed by "...", and "null" when no
        // token is given; a shorter token appears whole.
        Log.d(TAG, "bind using access token " + (accessToken != null ? accessToken.substring(0, Math.min(accessToken.length(), 10)) + "..." : null));
        // bind authenticates with a Bearer access token instead of the client credentials, and
        // sends the body string as given.
        retrofit2.Call<BindDeviceResponse> call = api.bindDevice(bearerAuth(accessToken), body);
        call.enqueue(new BackoffRetryPolicy<BindDeviceResponse>() {
            @Override
            public void onRetriesExhausted(retrofit2.Call<BindDeviceResponse> call, Throwable t) {
                Log.d(TAG, "got bind onFailure " + t.getMessage());
                callback.onError(networkError("EAS bind call failure", t));
            }

            @Override
            public void onResponse(retrofit2.Call<BindDeviceResponse> call, Response<BindDeviceResponse> response) {
                Log.d(TAG, "got bind onResponse " + response.body());
                if (response.isSuccessful() && response.code() == 200) {
                    // Success needs a 2xx status that is exactly 200; the parsed
                    // BindDeviceResponse is passed to the callback as received.
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(toErrorResult(response, "bind"));
                }
            }
        });
    }
}
