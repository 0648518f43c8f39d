package ru.telvolin.push.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.telvolin.push.utils.JwtParser

/**
 * POJO для JWT токена
 *
 * @property base64Encoded Сырой токен в Base64
 * @property msisdn Номер телефона пользователя из полей sub, accountPhone или phone, либо `null`, если ни одно
 * из них не соответствует формату номера.
 * @property oauthAccessToken OAuth access token
 * @property oauthApplicationId OAuth application ID
 */
@Keep
class SsoIdToken(
    @SerializedName("base64Encoded") val base64Encoded: String,
    @SerializedName("header") val header: Header,
    @SerializedName("payload") val payload: Payload
) {

    @Keep
    inner class Header {
        @Expose
        @SerializedName("alg")
        var alg: String? = null
    }

    @Keep
    inner class Payload {
        @Expose
        @SerializedName("sub")
        var sub: String? = null

        @Expose
        @SerializedName("account:phone")
        var accountPhone: String? = null

        @Expose
        @SerializedName("phone")
        var phone: String? = null

        @Expose
        @SerializedName("exp")
        var expireTime: Long? = null

        @Expose
        @SerializedName("iat")
        var createTime: Long? = null

        @Expose
        @SerializedName("auth_time")
        var authTime: Long? = null

        @SerializedName("access_token")
        var oauthAccessToken: String? = null

        @SerializedName("aud")
        var oauthApplicationId: String? = null

        @Expose
        @SerializedName("given_name")
        var givenName: String? = null

        @Expose
        @SerializedName("last_name")
        var lastName: String? = null

        @Expose
        @SerializedName("middle_name")
        var middleName: String? = null

        @Expose
        @SerializedName("picture")
        var picture: String? = null

        @Expose
        @SerializedName("tokenName")
        var tokenName: String? = null

        @Expose
        @SerializedName("tokenType")
        var tokenType: String? = null

        /**
         * Returns the first of sub, accountPhone and phone that is exactly ten digits, checked in
         * that order. A later field is used only when the earlier ones are null or fail. Returns
         * null when none match; an eleven-digit value such as "79161234567" is rejected.
         */
        fun getMsisdn(): String? {
            sub?.also {
                /** Проверяем поле [sub] на соответствие формату номера телефона */
                if (regexMsisdn.matches(it)) return it
            }
            accountPhone?.also {
                /** Проверяем поле [accountPhone] на соответствие формату номера телефона */
                if (regexMsisdn.matches(it)) return it
            }
            phone?.also {
                /** Проверяем поле [phone] на соответствие формату номера телефона */
                if (regexMsisdn.matches(it)) return it
            }
            return null
        }

    }

    companion object Fabric {

        /**
         * matches() already tests the whole string, so the anchors change nothing. Any other
         * length, a leading "+" or a separator fails.
         */
        val regexMsisdn = Regex("^\\d{10}$")

        /**
         * Returns null whenever JwtParser.parse returns null. Otherwise the input string is kept
         * unchanged as base64Encoded.
         */
        @Keep
        @JvmStatic
        fun create(base64Encoded: String): SsoIdToken? =
            JwtParser.parse<Header, Payload>(base64Encoded)?.let {
                SsoIdToken(
                    base64Encoded = base64Encoded,
                    header = it.first,
                    payload = it.second,
                )
            }
    }
}
