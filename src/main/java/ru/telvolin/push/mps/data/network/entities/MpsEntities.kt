/*
 * Defines the Gson bodies of the MPS token and message-fetch calls. Each field is marked @Expose
 * and named by @SerializedName, so the JSON keys stay fixed whatever the Kotlin names are. Each
 * response type has a map from HTTP status to a readable message for describing a failed call.
 */
package ru.telvolin.push.mps.data.network.entities

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.telvolin.push.mps.domain.model.MpsFetchedMessage

/**
 * Asks for an MPS token of this install ([uuid]); a [token] held already is renewed.
 */
@Keep
data class GetMpsTokenRequest(
    @Expose @SerializedName("app") val appName: String,
    @Expose @SerializedName("uuid") val uuid: String,
    @Expose @SerializedName("token") val token: String?,
)

/**
 * mpsToken is nullable, so a successful response can still arrive without a token, and the caller
 * has to check for that.
 */
@Keep
data class GetMpsTokenResponse(
    @Expose @SerializedName("token") val mpsToken: String?,
) {
    companion object {
        /**
         * Builds a new map on every call. A code that is not listed, such as 404, gives null from
         * get.
         */
        fun errorMessagesByCode(): Map<Int, String> = mapOf(
            400 to "Incorrect request body",
            403 to "Unknown application",
            500 to "Internal server error",
        )
    }
}

/**
 * Body of fetchMessages. It carries the token obtained from the token call.
 */
@Keep
data class MessageFetchRequest(
    @Expose @SerializedName("token") val mpsToken: String,
)

/**
 * messages is null when the key is missing from the JSON.
 */
@Keep
data class MessageFetchResponse(
    @Expose @SerializedName("messages") val messages: List<MpsFetchedMessage>?,
) {
    companion object {
        /**
         * Compared with the token call, 401 replaces 403. It means the token that was sent is not
         * accepted.
         */
        fun errorMessagesByCode(): Map<Int, String> = mapOf(
            400 to "Incorrect request body",
            401 to "Invalid mpsToken",
            500 to "Internal server error",
        )
    }
}
