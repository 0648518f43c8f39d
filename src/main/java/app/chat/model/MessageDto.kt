/*
 * Gson model of a text message; id and the nullable text are public, while status and sendAt stay
 * private.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

class MessageDto(
    @SerializedName("id") val id: String,
    @SerializedName("text") val text: String?,
    @SerializedName("status") private val status: MessageStatus,
    @SerializedName("sendAt") private val sendAt: String?,
)
