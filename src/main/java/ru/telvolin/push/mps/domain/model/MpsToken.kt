package ru.telvolin.push.mps.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Класс, отвечающий за сериализацию токена от MPS
 */
@Keep
data class MpsToken(
    @Expose @SerializedName("token") val token: String,
    @Expose @SerializedName("token_date") val tokenDate: Long
)
