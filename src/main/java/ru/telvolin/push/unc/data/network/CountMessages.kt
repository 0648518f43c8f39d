/*
 * Gson bodies of the unread-count call: the id token is sent, and the count comes back.
 */
package ru.telvolin.push.unc.data.network

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class CountMessagesRequest(
    @Expose @SerializedName("idToken") val idToken: String,
)

@Keep
data class CountMessagesResponse(
    @Expose @SerializedName("count") val count: Int,
)
