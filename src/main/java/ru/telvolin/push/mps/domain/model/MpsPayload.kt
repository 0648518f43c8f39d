package ru.telvolin.push.mps.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Тело сообщения
 */
@Keep
class MpsPayload(
        @Expose @SerializedName("attachment-url") val attachmentUrl: String?,
        @Expose @SerializedName("callback-url") val callbackUrl: String?,
        @Expose @SerializedName("date") val date: String?,
        @Expose @SerializedName("inform-id") var informId: String?,
        @Expose @SerializedName("msisdn") var msisdn: String?,
        @Expose @SerializedName("title") val title: String?,
        @Expose @SerializedName("title-open") val titleOpen: String?,
        @Expose @SerializedName("text") val text: String?,
        @Expose @SerializedName("text-open") val textOpen: String?,
        @Expose @SerializedName("text-gravity") val textGravity: String?,
        @Expose @SerializedName("url") var url: String?,
        @Expose @SerializedName("video-attachment-url") var video: String?,
        @Expose @SerializedName("image") val image: String?
)
