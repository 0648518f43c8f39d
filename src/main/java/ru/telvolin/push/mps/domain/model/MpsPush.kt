package ru.telvolin.push.mps.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Класс, отвечающий за сериализацию push-сообщения от MPS
 */
@Keep
class MpsPush(
        @Expose @SerializedName("notification") val notification: MpsPushNotification?,
        @Expose @SerializedName("payload") var payload: MpsPayload?
)
