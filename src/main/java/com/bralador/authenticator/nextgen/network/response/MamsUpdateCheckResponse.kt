/*
 * Holds the update-check reply that Gson fills from JSON by the serialized names, and decides
 * whether an update is needed.
 */
package com.bralador.authenticator.nextgen.network.response

import com.google.gson.annotations.SerializedName

/**
 * Response class for mams update check service.
 */
data class MamsUpdateCheckResponse(
        @SerializedName("status") val status: String? = null,
        @SerializedName("updateRequired") val updateRequired: Boolean = false,
        @SerializedName("updateMessage") val updateMessage: String? = null,
        @SerializedName("updateUrl") val updateUrl: String? = null,
        @SerializedName("statusCode") val statusCode: String? = null) {
    companion object {
        private const val SUCCESS = "success"
        private const val UPDATE_REQUIRED = "update_is_required"
    }

    /**
     * True only when status matches "success", statusCode matches "update_is_required" (case
     * ignored for both) and updateRequired is set; a null status or statusCode yields false.
     */
    fun isUpdateRequired() =
            SUCCESS.equals(status, true) && UPDATE_REQUIRED.equals(statusCode, true) && updateRequired
}
