/*
 * Produces random URL-safe tokens and their SHA-256 digests, both encoded as unpadded, single-line
 * URL-safe Base64.
 */
package com.bralador.authenticator.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class TokenGenerator {
  public TokenGenerator() {
  }

  public String generateRandomToken() {
    // 83 random bytes (664 bits) encode to 111 characters without padding.
    byte[] bytes = new byte[83];
    SecureRandom secureRandom = new SecureRandom();
    secureRandom.nextBytes(bytes);
    return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
  }

  public String hashSha256(String randomToken) {
    String result = null;
    try {
      byte[] byteArray = randomToken.getBytes("US-ASCII");
      MessageDigest md = MessageDigest.getInstance("SHA-256");
      md.update(byteArray, 0, byteArray.length);

      byte[] digest = md.digest();
      // The 32-byte digest encodes to 43 characters; if hashing throws, the method returns null.
      result = Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return result;
  }

}
