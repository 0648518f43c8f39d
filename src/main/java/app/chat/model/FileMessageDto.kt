/*
 * Gson model of a file message; only id is public, and fileInfo and sendAt may be null.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

class FileMessageDto(
    @SerializedName("id") val id: String,
    @SerializedName("fileInfo") private val fileInfo: FileInfoDto?,
    @SerializedName("status") private val status: MessageStatus,
    @SerializedName("sendAt") private val sendAt: String?,
)
