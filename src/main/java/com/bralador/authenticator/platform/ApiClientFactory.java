/*
 * Builds a new ApiClient on each call, so every call gets its own Retrofit instance.
 */
package com.bralador.authenticator.platform;

public class ApiClientFactory {

  public ApiClient createApiClient(String baseUrl) {
    return new ApiClient(baseUrl);
  }
}
