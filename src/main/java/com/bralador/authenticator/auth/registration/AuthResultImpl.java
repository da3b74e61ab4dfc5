/*
 * Wraps an access token as a Named result, and describe returns it exactly as given, including
 * null.
 */
package com.bralador.authenticator.auth.registration;

import com.bralador.authenticator.contracts.Named;

public class AuthResultImpl implements Named {

  private final String accessToken;

  public AuthResultImpl(String accessToken) {
    this.accessToken = accessToken;
  }

  @Override
  public String describe() {
    return accessToken;
  }
}
