package sdk.auth.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bralador.easauthsdk.network.response.BindDeviceResponse;

import java.util.ArrayList;
import java.util.List;

import auth.callbacks.ApprovalCallback;
import auth.callbacks.ApprovalStatusCallback;
import auth.callbacks.ApprovalsCallback;
import auth.callbacks.AuthUserCallback;
import auth.callbacks.ClearCallback;
import auth.callbacks.UserCallback;
import auth.core.AuthError;
import auth.core.UserStore;
import auth.model.Approval;
import auth.model.AuthUser;
import crypto.KeystoreManager;
import crypto.TokenFactory;
import device.registration.DeviceRegistrationFactory;
import device.registration.KeyValue;
import okhttp3.Interceptor;
import sdk.auth.impl.callbacks.ResponseCallback;
import sdk.auth.impl.network.EasDeviceService;
import storage.SecureStorageManager;

/**
 * The user store: bindings and users are kept by SecureStorageManager, every server call is signed
 * by TokenFactory with the device key and sent through EasDeviceService, which answers on its own
 * thread.
 */
public class EasUserStore implements UserStore<String> {
    private static final int MAX_USERS = 3;

    private final SecureStorageManager storage;
    private final TokenFactory tokens;
    private final EasDeviceService service;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ApprovalManager approvalManager = new ApprovalManager() {
        @Override
        public void approve(AuthUser user, Approval approval, ApprovalCallback callback) {
            service.approve(approval, tokens.createApprovalToken(storage.getDeviceId(), approval.getApprovalId(), true),
                    callback);
        }

        @Override
        public void deny(AuthUser user, Approval approval, ApprovalStatusCallback callback) {
            service.deny(approval, tokens.createApprovalToken(storage.getDeviceId(), approval.getApprovalId(), false),
                    callback);
        }
    };

    /**
     * @param server the approval server's base URL (key) and the Basic client credentials (value)
     * @param interceptor added to the HTTP client when not null
     */
    public EasUserStore(Context context, KeyValue server, Interceptor interceptor) {
        KeystoreManager keystoreManager = new KeystoreManager();
        storage = new SecureStorageManager(context, keystoreManager);
        tokens = new TokenFactory(new DeviceRegistrationFactory(context, storage), keystoreManager);
        service = new EasDeviceService(EasDeviceService.createApi(server.getKey(), interceptor), server.getValue());
    }

    @Override
    public boolean isBound() {
        return storage.isDeviceBound();
    }

    /**
     * A new device key is registered with the server for the user of the access token; a null push
     * token keeps the stored one. The result reaches the callback on the main thread, where the
     * login screens take the login event it posts.
     */
    @Override
    public void bind(String accessToken, String pushToken, final AuthUserCallback callback) {
        storage.savePushToken(pushToken);
        service.bind(accessToken, tokens.createKeyRegistrationToken(), new ResponseCallback<BindDeviceResponse, AuthError>() {
            @Override
            public void onSuccess(final BindDeviceResponse binding) {
                storage.saveBinding(binding);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(new AuthUser(binding.getAuthId(), binding.getPrincipal()));
                    }
                });
            }

            @Override
            public void onError(final AuthError error) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(error);
                    }
                });
            }
        });
    }

    @Override
    public void fetchApprovals(AuthUser user, ApprovalsCallback callback) {
        service.getApprovals(tokens.createDeviceToken(storage.getDeviceId()), user, callback);
    }

    @Override
    public void unbindUser(final AuthUser user, final UserCallback callback) {
        service.unbind(tokens.createUnbindToken(storage.getDeviceId(), user.getAuthId()), new ResponseCallback<Void, AuthError>() {
            @Override
            public void onSuccess(Void nothing) {
                storage.removeUser(user.getAuthId());
                callback.onSuccess(user);
            }

            @Override
            public void onError(AuthError error) {
                callback.onUserError(error);
            }
        });
    }

    /**
     * The token is stored for later registrations and sent to the server for this device.
     */
    @Override
    public void updatePushToken(String pushToken, ClearCallback callback) {
        storage.savePushToken(pushToken);
        service.updatePushToken(tokens.createNewTokenRequest(storage.getDeviceId()), callback);
    }

    @Override
    public ApprovalManager getApprovalManager() {
        return approvalManager;
    }

    @Override
    public List<AuthUser> getUsers() {
        List<AuthUser> users = new ArrayList<>();
        for (String authId : storage.getUsers()) {
            users.add(new AuthUser(authId, storage.getPrincipal(authId)));
        }
        return users;
    }

    @Override
    public int getMaxUserCount() {
        return MAX_USERS;
    }

    @Override
    public AuthUser findUser(String authId) {
        return storage.getUsers().contains(authId) ? new AuthUser(authId, storage.getPrincipal(authId)) : null;
    }

    /**
     * Forgets every binding and deletes the device keys.
     */
    @Override
    public void clear() {
        storage.clearAll();
    }
}
