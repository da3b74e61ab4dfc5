/*
 * Keeps two entries in the Android Keystore: an RSA key pair used for signing and an AES key used
 * with AES/CTR/NoPadding. The constructor loads the keystore and creates either entry if its alias
 * is absent. Later getters reload the entries by alias, or regenerate them if they have been
 * deleted. createCipher returns a cipher ready to encrypt, while getCipher returns an
 * uninitialized one that the caller initializes for decryption with a stored IV.
 */
package crypto;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.util.Calendar;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.security.auth.x500.X500Principal;

public class KeystoreManager {
    /**
     * deleteKeys removes both aliases; deleteRsaKey removes only the key pair.
     */
    private static final String ENCRYPTION_ALIAS_RSA = "EasOauthBindAliasPub";
    private static final String ENCRYPTION_ALIAS_SECRET = "EasOauthBindAliasSec";
    /**
     * Strips the line breaks that Base64.DEFAULT inserts, so the public key becomes a single line.
     */
    private static final Pattern NEWLINE_PATTERN = Pattern.compile("\n", Pattern.LITERAL);
    /**
     * Loaded lazily by initKeyStore; it is assigned only after load succeeds, so a non-null value
     * is always usable.
     */
    private KeyStore ks;

    /**
     * The keystore must be loaded before any containsAlias call. Any failure here is rethrown as a
     * RuntimeException, so construction fails.
     */
    public KeystoreManager() {
        initKeyStore();
        loadOrCreateKeyPair();
        loadOrCreateSecretKey();
    }

    /**
     * The AndroidKeyStore provider stores the generated key under the alias named in the spec.
     */
    private SecretKey generateAesKey(KeyGenParameterSpec keySpec) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        keyGen.init(keySpec);
        return keyGen.generateKey();
    }

    private KeyPair generateRsaKeyPair() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        Log.d("KeystoreManager", "createKeypair");
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // Validity starts 26 hours before now and ends 99 years after now.
        start.add(Calendar.HOUR, -26);
        end.add(Calendar.YEAR, 99);
        // Signing only, with SHA-512 and PKCS#1 padding, which matches the RS512 algorithm that
        // TokenFactory signs with.
        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(ENCRYPTION_ALIAS_RSA, KeyProperties.PURPOSE_SIGN)
                .setCertificateSubject(new X500Principal("CN=AuthAppKey, O=Android Authority"))
                .setCertificateSerialNumber(BigInteger.ONE)
                .setKeyValidityStart(start.getTime())
                .setKeyValidityEnd(end.getTime())
                .setKeySize(4096)
                .setDigests(KeyProperties.DIGEST_SHA512)
                .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                .setUserAuthenticationRequired(false)
                .build();
        kpg.initialize(spec);
        return kpg.generateKeyPair();
    }

    private SecretKey generateSecretKey() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        return generateAesKey(createSecretKeySpec());
    }

    private synchronized void initKeyStore() {
        Log.d("KeystoreManager", "init");
        if (ks == null) {
            KeyStore keyStore;
            try {
                keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
            } catch (Exception e) {
                Log.e("KeystoreManager", "keystore exception", e);
                throw new RuntimeException("keystore exception", e);
            }
            // only keep the keystore once it has loaded successfully
            ks = keyStore;
        }
    }

    /**
     * Returns null when the alias does not hold a private key. The public half is taken from the
     * certificate stored with the key pair.
     */
    private KeyPair loadKeyPair() throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        Log.d("KeystoreManager", "loadKeypair");

        KeyPair keyPair = null;
        Key key = ks.getKey(ENCRYPTION_ALIAS_RSA, null);
        if (key instanceof PrivateKey) {
            Certificate cert = ks.getCertificate(ENCRYPTION_ALIAS_RSA);
            PublicKey publicKey = cert.getPublicKey();
            keyPair = new KeyPair(publicKey, (PrivateKey) key);
        }
        return keyPair;
    }

    /**
     * Loads the key pair when the alias exists and generates it otherwise. Errors are rethrown as
     * RuntimeException.
     */
    private KeyPair loadOrCreateKeyPair() {
        Log.d("KeystoreManager", "loadOrCreateKeypair");
        try {
            initKeyStore();
            return ks.containsAlias(ENCRYPTION_ALIAS_RSA) ? loadKeyPair() : generateRsaKeyPair();
        } catch (Exception e) {
            Log.e("KeystoreManager", "unable to initialize encryption", e);
            throw new RuntimeException("unable to initialize encryption", e);
        }
    }

    private SecretKey loadOrCreateSecretKey() {
        Log.d("KeystoreManager", "loadOrCreateSecretKey");
        try {
            initKeyStore();
            return ks.containsAlias(ENCRYPTION_ALIAS_SECRET) ? loadSecretKey() : generateSecretKey();
        } catch (Exception e) {
            Log.e("KeystoreManager", "unable to initialize encryption", e);
            throw new RuntimeException("unable to initialize encryption", e);
        }
    }

    private SecretKey loadSecretKey() throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        return (SecretKey) ks.getKey(ENCRYPTION_ALIAS_SECRET, null);
    }

    /**
     * With CTR and no padding, the ciphertext has the same length as the plaintext.
     */
    private KeyGenParameterSpec createSecretKeySpec() {
        return new KeyGenParameterSpec.Builder(ENCRYPTION_ALIAS_SECRET,
                                               KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CTR)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build();
    }

    /**
     * No IV is passed, so the keystore chooses one during init. Call this once for each value to
     * encrypt, as encryptValue does.
     */
    public Cipher createCipher(SecretKey key) {
        try {
            Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, key);
            return c;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
            Log.e("KeystoreManager", "unable to initialize encryption", e);
            throw new RuntimeException("unable to initialize encryption", e);
        }
    }

    /**
     * If the first delete throws, the RSA entry is left in place.
     */
    public void deleteKeys() {
        initKeyStore();

        try {
            ks.deleteEntry(ENCRYPTION_ALIAS_SECRET);
            ks.deleteEntry(ENCRYPTION_ALIAS_RSA);
        } catch (KeyStoreException e) {
            Log.e("KeystoreManager", "unable to delete key", e);
        }
    }

    PrivateKey getPrivateKey() {
        Log.d("KeystoreManager", "getPrivateKey");
        return loadOrCreateKeyPair().getPrivate();
    }

    String getPublicKeyString() {
        Log.d("KeystoreManager", "getPublicKeyString");
        final KeyPair keyPair = loadOrCreateKeyPair();
        // Base64 of the encoded public key with newlines removed; returns "" when no key pair was
        // loaded.
        return keyPair != null ? NEWLINE_PATTERN.matcher(new String(Base64.encode(keyPair.getPublic().getEncoded(), Base64.DEFAULT))).replaceAll("") : "";
    }

    public SecretKey getSecretKey() {
        return loadOrCreateSecretKey();
    }

    /**
     * Returned uninitialized; EncryptionUtils.decrypt initializes it with the stored IV.
     */
    public Cipher getCipher() {
        try {
            return Cipher.getInstance("AES/CTR/NoPadding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            Log.e("KeystoreManager", "unable to initialize encryption", e);
            throw new RuntimeException("unable to initialize encryption", e);
        }
    }

    /**
     * The next loadOrCreateKeyPair call then generates a fresh pair.
     */
    void deleteRsaKey() {
        initKeyStore();

        try {
            ks.deleteEntry(ENCRYPTION_ALIAS_RSA);
        } catch (KeyStoreException e) {
            Log.e("KeystoreManager", "unable to delete key", e);
        }
    }
}
