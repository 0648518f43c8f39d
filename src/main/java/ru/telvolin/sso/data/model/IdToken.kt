/*
 * Wraps a raw JWT string and throws at construction unless its decoded payload carries a tokenName
 * of id_token.
 */
package ru.telvolin.sso.data.model

import org.json.JSONObject

class IdToken internal constructor(val token: String) {
    internal val payload: JSONObject? by lazy {
        payloadOf()
    }

    /**
     * A payload that cannot be decoded gives a null tokenName, so it is rejected too.
     */
    init {
        // Если это не токен идентификации, выбрасываем исключение
        val tokenName = payload?.get("tokenName")?.toString()
        when (tokenName) {
            "id_token" -> Unit // Всю ок
            else -> error("You should pass id_token")
        }
    }

    private fun payloadOf(): JSONObject? = JwtDecoder.decodePayload(token)
}
