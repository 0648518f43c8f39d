/*
 * Gson model of an MPS notification with a read-only title and a reassignable text.
 */
package ru.telvolin.push.mps.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class MpsPushNotification(
    @Expose @SerializedName("title") val title: String,
    @Expose @SerializedName("text") var text: String
)
