package ru.telvolin.push.mps.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Сообщение, полученное из MPS протокола, оно может содержать разные тела, поэтому `data` - опционально
 */
@Keep
class MpsFetchedMessage(
        @Expose @SerializedName("messageID") val messageID: String,
        @Expose @SerializedName("createdAt") var createdAt: String,
        @Expose @SerializedName("data") var data: MpsPush?
)
