package ru.telvolin.push.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Сгруппированный набор токенов
 *
 * @property clientAppName Имя приложения клиента
 * @property idToken ID токен
 * @property fcmToken FCM токен
 * @property mpsToken MPS токен
 *
 */
@Keep
data class TokensBundle(

    @Expose
    @SerializedName("fcmToken")
    val fcmToken: CachedToken? = null,

    @Expose
    @SerializedName("idToken")
    val idToken: CachedToken? = null,

    @Expose
    @SerializedName("mpsToken")
    val mpsToken: CachedToken? = null,

    @Expose
    @SerializedName("clientAppName")
    val clientAppName: String = ""

) {
    companion object {
        const val KEY_TOKENS = "key_tokens"

        /** Оставляет от токена первые и последние 6 символов */
        fun String.formatted() = this.take(6) + "..." + this.takeLast(6)

        fun mask(token: String) = token.formatted()

        fun fromData(token: String) = mask(token)
    }

    /**
     * A missing token or token data prints as 'null'. For data shorter than twelve characters the
     * two ends of formatted() overlap, so "abcdefgh" becomes "abcdef...cdefgh" and short values
     * show in full.
     */
    fun print(): String {
        val idToken = idToken?.data?.let{ it.formatted() }
        val mpsToken = mpsToken?.data?.let{ it.formatted() }
        val fcmToken = fcmToken?.data?.let{ it.formatted() }

        return "bundle [clientAppName: '${clientAppName}', " +
                "idToken: '${idToken}', " +
                "fcmToken: '${fcmToken}', " +
                "mpsToken: '${mpsToken}']"
    }
}
