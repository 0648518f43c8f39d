/*
 * Gson body for the token create call, where platformToken is sent under the JSON key
 * firebaseToken, and app defaults to an empty string.
 */
package ru.telvolin.push.data.network.token

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class CreateTokenRequest(
    @Expose @SerializedName("firebaseToken")
    val platformToken: String,
    @Expose @SerializedName("idToken")
    val idToken: String,
    @Expose @SerializedName("app")
    val app: String = "",
    @Expose @SerializedName("platform")
    val platform: String? = null
) {

    companion object {
    }
}
