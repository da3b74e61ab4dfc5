package com.bralador.authenticator.nextgen.network.response

import com.google.gson.annotations.SerializedName

/**
 * Response class for user authentication service.
 */
data class UserAuthenticationResponse(
        @SerializedName("access_token") val accessToken: String
)
