package ru.telvolin.push.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Токен, используемый платформой
 *
 * @param value строка, которая содержит токен платформы
 * @param platform идентификатор платформы
 */
@Keep
class PlatformToken(
    @Expose
    @SerializedName("value")
    val value: String,

    @Expose
    @SerializedName("platform")
    val platform: String
) {
}
