package ru.telvolin.push.data.model

import androidx.annotation.Keep
import f7.a_2
import f7.c_2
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
    @c_2("base64Encoded") val base64Encoded: String,
    @c_2("header") val header: Header,
    @c_2("payload") val payload: Payload
) {

    @Keep
    inner class Header {
        @a_2
        @c_2("alg")
        var alg: String? = null
    }

    @Keep
    inner class Payload {
        @a_2
        @c_2("sub")
        var sub: String? = null

        @a_2
        @c_2("account:phone")
        var accountPhone: String? = null

        @a_2
        @c_2("phone")
        var phone: String? = null

        @a_2
        @c_2("exp")
        var expireTime: Long? = null

        @a_2
        @c_2("iat")
        var createTime: Long? = null

        @a_2
        @c_2("auth_time")
        var authTime: Long? = null

        @c_2("access_token")
        var oauthAccessToken: String? = null

        @c_2("aud")
        var oauthApplicationId: String? = null

        @a_2
        @c_2("given_name")
        var givenName: String? = null

        @a_2
        @c_2("last_name")
        var lastName: String? = null

        @a_2
        @c_2("middle_name")
        var middleName: String? = null

        @a_2
        @c_2("picture")
        var picture: String? = null

        @a_2
        @c_2("tokenName")
        var tokenName: String? = null

        @a_2
        @c_2("tokenType")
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
