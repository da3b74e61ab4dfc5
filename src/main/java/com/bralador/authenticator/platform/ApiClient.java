/*
 * Builds one Retrofit instance in the constructor from the given base URL, with a Gson converter
 * for bodies, then creates typed service implementations from it on request.
 */
package com.bralador.authenticator.platform;

import retrofit2.Retrofit;

public class ApiClient {

  private Retrofit retrofit;

  public ApiClient(String baseUrl) {
    Retrofit.Builder builder = new Retrofit.Builder();
    builder.baseUrl(baseUrl);
    builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
    retrofit = builder.build();
  }

  public <T> T createService(Class<T> service) {
    return retrofit.create(service);
  }

}
