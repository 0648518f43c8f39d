package ru.telvolin.push.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

/**
 * Контейнер для хранения токена SSO ID.
 *
 * @param data строка, из которой создается SsoIdToken
 * @param isUploaded признак того, что токен загружен на сервер
 */
@Keep
data class CachedToken(
    @Expose
    @SerializedName("data")
    val data: String,
    @Expose
    @SerializedName("isUploaded")
    val isUploaded: Boolean = false
) {
    // Токен считается истекшим за 5 минут до срока действия, а также если срок не удалось прочитать
    val isExpired: Boolean
        get() {
            // The token is parsed again on every read; nothing is cached.
            val token = SsoIdToken.Fabric.create(data)
            val expireTime = token?.payload?.expireTime
            // Example: expireTime 1000 s means expired from 1,000,000 − 300,000 = 700,000 ms
            // onward; an unparseable data string counts as expired.
            return expireTime?.let { System.currentTimeMillis() >= TimeUnit.SECONDS.toMillis(it) - TimeUnit.MINUTES.toMillis(5) } ?: true
        }

    val isNotExpired: Boolean get() = !isExpired
}
