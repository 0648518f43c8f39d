/*
 * Gson header giving a message's id, sender, type and status; sender and messageType are read from
 * the JSON keys "from" and "type".
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

class MessageHeaderDto(
    @SerializedName("id") private val id: String,
    @SerializedName("from") private val sender: MessageAuthor,
    @SerializedName("type") private val messageType: MessageType2,
    @SerializedName("status") private val status: MessageStatus,
)
