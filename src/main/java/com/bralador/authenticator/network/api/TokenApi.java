/*
 * Declares one Retrofit call that posts a form-encoded request to oauth2/token, relative to the
 * client's base URL. Each argument becomes the form field named in its annotation, and the reply
 * is parsed as UserAuthenticationResponse.
 */
package com.bralador.authenticator.network.api;

import com.bralador.authenticator.nextgen.network.response.UserAuthenticationResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TokenApi {

  @FormUrlEncoded
  @POST("oauth2/token")
  Call<UserAuthenticationResponse> requestToken(
      @Field("code") String code,
      @Field("code_verifier") String codeVerifier,
      @Field("client_id") String clientId,
      @Field("redirect_uri") String redirectUrl,
      @Field("grant_type") String grantType,
      @Field("scope") String scope,
      @Field("access_type") String accessType
  );
}
