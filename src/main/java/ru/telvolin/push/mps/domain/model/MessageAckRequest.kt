/*
 * Gson request body carrying the MPS token, a list of message IDs under "messages" and an optional
 * context that defaults to null.
 */
package ru.telvolin.push.mps.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MessageAckRequest(
    @Expose @SerializedName("token") val mpsToken: String,
    @Expose @SerializedName("messages") val messages: List<String>,
    @Expose @SerializedName("context") val context: String? = null,
)
