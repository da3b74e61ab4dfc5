/*
 * Declares one Retrofit call that posts form fields to update-check, relative to the client's base
 * URL, and parses the reply as MamsUpdateCheckResponse. accessToken is sent unchanged as the
 * Authorization header, so any scheme prefix must already be in the string.
 */
package com.bralador.authenticator.network.api;

import com.bralador.authenticator.nextgen.network.response.MamsUpdateCheckResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface UpdateCheckApi {

  @FormUrlEncoded
  @POST("update-check")
  Call<MamsUpdateCheckResponse> checkForUpdate(@Header("Authorization") String accessToken,
                                               @Field("appId") String appId,
                                               @Field("appVersion") String appVersion,
                                               @Field("operatingSystem") String operatingSystem,
                                               @Field("shouldRespondWith") String shouldRespondWith);
}
