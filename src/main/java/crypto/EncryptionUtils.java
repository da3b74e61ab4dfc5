/*
 * Encrypts and decrypts strings with a caller-supplied AES cipher, and converts the binary result
 * to and from Base64 text for storage. encrypt returns the cipher's IV followed by the ciphertext,
 * and decrypt expects that layout with a 16-byte IV at the front. Both methods log failures
 * instead of throwing them.
 */
package crypto;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public final class EncryptionUtils {
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Bytes 0-15 are taken as the IV and the rest as ciphertext. An input shorter than 16 bytes
     * makes the array size negative and throws before the try block. A failure in init or doFinal
     * is logged and the result is "".
     */
    public static String decrypt(SecretKey key, Cipher c, byte[] encrypted) {
        byte[] iv = new byte[16];
        byte[] aesEncrypted = new byte[encrypted.length - iv.length];

        System.arraycopy(encrypted, 0, iv, 0, iv.length);
        System.arraycopy(encrypted, iv.length, aesEncrypted, 0, aesEncrypted.length);

        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        byte[] aesDecrypted = EMPTY_BYTES;
        try {
            c.init(Cipher.DECRYPT_MODE, key, ivSpec);
            aesDecrypted = c.doFinal(aesEncrypted);
        } catch (Exception e) {
            Log.e("EncryptionUtils", "Unable to decrypt data.", e);
        }
        return new String(aesDecrypted, 0, aesDecrypted.length, StandardCharsets.UTF_8);
    }

    public static String encodeBase64(byte[] encrypted) {
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    public static byte[] decodeBase64(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    public static byte[] encrypt(Cipher c, String text) {
        // The cipher must already be initialized for encryption, as createCipher does; its IV is
        // read here and stored in front of the output so that decrypt can recover it.
        byte[] iv = c.getIV();
        byte[] encrypted = EMPTY_BYTES;

        try {
            // encrypt the data
            encrypted = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            // On failure the output is only the IV, which decrypt turns into "".
            Log.e("EncryptionUtils", "Unable to encrypt data.", e);
        }

        // combine the iv and encrypted data
        byte[] aesEncrypted = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, aesEncrypted, 0, iv.length);
        System.arraycopy(encrypted, 0, aesEncrypted, iv.length, encrypted.length);

        return aesEncrypted;
    }
}
