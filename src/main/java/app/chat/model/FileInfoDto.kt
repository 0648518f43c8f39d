/*
 * Gson model of an uploaded file's name, download link and size, converted by toFileInfo.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

data class FileInfoDto(
    @SerializedName("originalFilename") val originalFilename: String,
    @SerializedName("downloadLink") val downloadLink: String,
    @SerializedName("size") val size: Long,
)
