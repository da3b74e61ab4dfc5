/*
 * Keeps device binding state in preferences. A global file holds the device id, the set of bound
 * auth ids, an encrypted push token and a plain push token type. A file named by each auth id
 * holds that user's encrypted principal. Encrypted values are AES-CTR with the IV in front, stored
 * as Base64, using the key from KeystoreManager. Removing the last user deletes the keys and the
 * global file.
 */
package storage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bralador.easauthsdk.network.response.BindDeviceResponse;

import java.util.Set;

import javax.crypto.SecretKey;

import crypto.EncryptionUtils;
import crypto.KeystoreManager;

public class SecureStorageManager {
    private static final String TAG = "SecureStorageManager";
    private final PreferenceStore preferences;
    private final KeystoreManager keystoreManager;

    private static final String GLOBAL_PREFS_NAME = "com.bralador.easauthsdk_GLOBAL";
    private static final String PREF_DEVICE_ID = "device_id";
    private static final String PREF_USERS = "users";
    private static final String PREF_PRINCIPAL = "principal";
    private static final String PREF_PUSH_TOKEN = "push_token";
    private static final String PREF_PUSH_TOKEN_TYPE = "push_token_type";

    public SecureStorageManager(final Context context, final KeystoreManager keystoreManager) {
        this(new SharedPreferencesStore(context), keystoreManager);
    }

    public SecureStorageManager(final PreferenceStore preferences, final KeystoreManager keystoreManager) {
        this.keystoreManager = keystoreManager;
        this.preferences = preferences;
    }

    /**
     * A value that fails to decrypt comes back as "".
     */
    private String decryptValue(final String base64) {
        return EncryptionUtils.decrypt(keystoreManager.getSecretKey(), keystoreManager.getCipher(), EncryptionUtils.decodeBase64(base64));
    }

    private String encryptValue(final String value) {
        SecretKey secretKey = keystoreManager.getSecretKey();
        return EncryptionUtils.encodeBase64(EncryptionUtils.encrypt(keystoreManager.createCipher(secretKey), value));
    }

    /**
     * Builds the legacy per-user preferences name.
     *
     * @return the legacy prefs name
     */
    @Deprecated
    private String legacyPrefsName(String userId) {
        return "com.bralador.easauthsdk" + '_' + userId;
    }

    /**
     * Edits the set returned by getUsers and writes it back. Adding an id already present leaves
     * the set unchanged.
     */
    private boolean addUser(String authId) {
        final Set<String> users = getUsers();
        users.add(authId);
        return preferences.putStringSet(GLOBAL_PREFS_NAME, PREF_USERS, users);
    }

    private boolean saveDeviceId(String deviceId) {
        return preferences.putString(GLOBAL_PREFS_NAME, PREF_DEVICE_ID, deviceId);
    }

    /**
     * The device counts as bound only when a non-empty device id is stored.
     */
    public boolean isDeviceBound() {
        return !"".equals(getDeviceId());
    }

    public String getPrincipal(String authId) {
        String principal = preferences.getString(authId, PREF_PRINCIPAL, "");

        // A principal still under the legacy per-user name is moved to the authId prefs on first
        // read, and then the legacy prefs are deleted once the move is written.
        if ("".equals(principal)) {
            principal = preferences.getString(legacyPrefsName(authId), PREF_PRINCIPAL, "");

            if (!"".equals(principal)
                    && preferences.putString(authId, PREF_PRINCIPAL, principal)) { //move principal to its new location
                preferences.clearPreferences(legacyPrefsName(authId));       //clear out old principal
            }
        }

        // An empty principal, from a missing entry or failed decryption, is returned as "".
        if (!TextUtils.isEmpty(principal)) {
            principal = decryptValue(principal);
        }

        return TextUtils.isEmpty(principal) ? "" : principal;
    }

    /**
     * Users are read before the global file is cleared, because the user list lives in that file.
     */
    public void clearAll() {
        final Set<String> users = getUsers();
        for (String user : users) {
            preferences.clearPreferences(user);
        }

        keystoreManager.deleteKeys();
        preferences.clearPreferences(GLOBAL_PREFS_NAME);
    }

    public boolean saveBinding(BindDeviceResponse bindDeviceResponse) {
        String authId = bindDeviceResponse.getAuthId();
        boolean saved = preferences.putString(authId, PREF_PRINCIPAL, encryptValue(bindDeviceResponse.getPrincipal()));
        // The non-short-circuit &= runs all three writes even after one fails; the result is true
        // only if all of them succeed.
        saved &= saveDeviceId(bindDeviceResponse.getDeviceId());
        saved &= addUser(authId);

        return saved;
    }

    public String getDeviceId() {
        return preferences.getString(GLOBAL_PREFS_NAME, PREF_DEVICE_ID, "");
    }

    public void removeUser(String authId) {
        Log.d(TAG, "removeTrustedUser: " + authId);
        Set<String> users = getUsers();
        users.remove(authId);
        preferences.putStringSet(GLOBAL_PREFS_NAME, PREF_USERS, users);
        preferences.clearPreferences(authId);    // remove the user principal

        // handle the case where no trusted users are left
        if (getUsers().isEmpty()) {
            Log.d(TAG, "clear all encryption keys and remove all global settings.");
            keystoreManager.deleteKeys();
            preferences.clearPreferences(GLOBAL_PREFS_NAME);
        }
    }

    public String getPushToken() {
        final String token = preferences.getString(GLOBAL_PREFS_NAME, PREF_PUSH_TOKEN, "");
        // Returns "" when no token is stored; otherwise the token is decrypted.
        return TextUtils.isEmpty(token) ? "" : decryptValue(token);
    }

    public boolean savePushToken(String pushToken) {
        // A null or empty token is not stored, and false is returned.
        if (!TextUtils.isEmpty(pushToken)) {
            return preferences.putString(GLOBAL_PREFS_NAME, PREF_PUSH_TOKEN, encryptValue(pushToken));
        }
        return false;
    }

    public String getPushTokenType() {
        return preferences.getString(GLOBAL_PREFS_NAME, PREF_PUSH_TOKEN_TYPE, "");
    }

    public boolean savePushTokenType(String pushTokenType) {
        if (!TextUtils.isEmpty(pushTokenType)) {
            return preferences.putString(GLOBAL_PREFS_NAME, PREF_PUSH_TOKEN_TYPE, pushTokenType);
        }

        return false;
    }

    public Set<String> getUsers() {
        return preferences.getStringSet(GLOBAL_PREFS_NAME, PREF_USERS);
    }
}
