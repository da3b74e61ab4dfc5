package com.bralador.authenticator.platform;

import h.s;

public class ApiClient {

  private s retrofit;

  /**
   * The client is built once per ApiClient, and every createService call reuses it.
   */
  public ApiClient(String baseUrl) {
    s.b builder = new s.b();
    builder.a(baseUrl);
    builder.a(h.x.a.a.a());
    retrofit = builder.a();
  }

  public <T> T createService(Class<T> service) {
    return retrofit.a(service);
  }

}
