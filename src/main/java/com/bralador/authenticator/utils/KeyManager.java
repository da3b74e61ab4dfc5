/*
 * Makes sure an AES key exists in the Android Keystore under alias tdaKeystoreAlias. The
 * constructor loads the keystore and creates the key only when the alias is absent. buildKeySpec
 * describes the key for encryption and decryption in CTR mode without padding. generateKey creates
 * the key inside the keystore from such a spec.
 */
package com.bralador.authenticator.utils;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class KeyManager {
  /**
   * The keystore is static, so every instance shares it and the constructor reassigns it.
   */
  private static KeyStore keyStore;

  public KeyManager() {
    try {
      keyStore = KeyStore.getInstance("AndroidKeyStore");
      // The Android Keystore must be loaded, with null parameters, before containsAlias can be
      // queried.
      keyStore.load(null);
      ensureKey();
    } catch (Exception e) {
      // Failures are only printed, so construction still succeeds even when no key could be made.
      e.printStackTrace();
    }
  }

  private void ensureKey() throws InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
    if (!keyStore.containsAlias("tdaKeystoreAlias")) {
      generateKey(buildKeySpec());
    }
  }

  public KeyGenParameterSpec buildKeySpec() {
    return new KeyGenParameterSpec.Builder(
        "tdaKeystoreAlias",
        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
        .setBlockModes(KeyProperties.BLOCK_MODE_CTR)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .build();
  }

  public SecretKey generateKey(KeyGenParameterSpec keySpec) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
    KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
    keyGenerator.init(keySpec);
    return keyGenerator.generateKey();
  }

}
