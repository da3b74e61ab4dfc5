/*
 * Builds JWTs signed with the keystore's RSA private key using RS512, each expiring five minutes
 * after it is made. Each public method fills a claims map and hands it to signToken. The claims
 * come from DeviceRegistrationFactory values or from the ids passed in, plus an action or status
 * field where one applies.
 */
package crypto;

import device.registration.DeviceRegistrationFactory;
import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TokenFactory {
    private final DeviceRegistrationFactory claimsProvider;
    private final KeystoreManager keystoreManager;

    public TokenFactory(DeviceRegistrationFactory claimsProvider, KeystoreManager keystoreManager) {
        this.claimsProvider = claimsProvider;
        this.keystoreManager = keystoreManager;
    }

    /**
     * setClaims comes first because it replaces the whole claims set; the issuer and expiration
     * are added to it afterwards.
     */
    private String signToken(Map<String, Object> claims) {
        final JwtBuilder builder = Jwts.builder();
        builder.setClaims(claims);
        builder.setIssuer("AuthApp");
        builder.signWith(SignatureAlgorithm.RS512, keystoreManager.getPrivateKey());
        builder.setExpiration(new Date(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5)));
        return builder.compact();
    }

    /**
     * Deleting the key pair first means getPublicKeyString generates a new one. signToken then
     * loads that same pair, so the token is signed by the private half of the public key it
     * carries.
     */
    public String createKeyRegistrationToken() {
        keystoreManager.deleteRsaKey();
        // Copies the values into a new HashMap, so adding public_key leaves the provider's map
        // unchanged.
        final Map<String, Object> claims = new HashMap<>(claimsProvider.create().getValues());
        claims.put("public_key", keystoreManager.getPublicKeyString());
        return signToken(claims);
    }

    public String createDeviceClaimsToken(String deviceId) {
        // The map from getTokenFields is changed in place, so it must be mutable.
        final Map<String, Object> claims = claimsProvider.create().getTokenFields();
        claims.put("device_id", deviceId);
        return signToken(claims);
    }

    public String createUnbindToken(String deviceId, String authId) {
        final Map<String, Object> claims = new HashMap<>();
        claims.put("device_id", deviceId);
        claims.put("auth_id", authId);
        claims.put("action", "unbind");
        return signToken(claims);
    }

    public String createApprovalToken(String deviceId, String approvalId, boolean approved) {
        final Map<String, Object> claims = new HashMap<>();
        claims.put("device_id", deviceId);
        claims.put("approval_id", approvalId);
        claims.put("status", approved ? "APPROVED" : "DENIED");
        return signToken(claims);
    }

    public String createDeviceToken(String deviceId) {
        final Map<String, Object> claims = new HashMap<>();
        claims.put("device_id", deviceId);
        return signToken(claims);
    }

    public String createNewTokenRequest(String deviceId) {
        // Like createDeviceClaimsToken, this modifies the map from getTokenFields in place.
        final Map<String, Object> claims = claimsProvider.create().getTokenFields();
        claims.put("action", "newtoken");
        claims.put("device_id", deviceId);
        return signToken(claims);
    }
}
