/*
 * Reads the JSON payload of a JWT into a JSONObject and fetches fields from it; getMsisdn chains
 * parseJwtPayload and getJsonString to read sub.
 */
package ru.telvolin.sso.utils

import android.util.Base64
import kotlin.text.Charsets
import org.json.JSONObject
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory

object JwtUtils {

    // Выделяем payload json
    private val payloadPattern = Regex("(\\{.+\\})")

    /**
     * Парсит JWT и возвращает JSONObject из его payload части
     */
    internal fun parseJwtPayload(jwt: String): JSONObject? {
        return try {
            // The payload is the second dot-separated segment; a token with no dot returns null.
            val encodedPayload = jwt.split(".").getOrNull(1) ?: return null
            // Back-to-back JSON objects are merged into one, e.g. {"a":1}{"b":2} becomes
            // {"a":1,"b":2}, and the greedy regex then takes the text from the first { to the last
            // }.
            val payload = String(Base64.decode(encodedPayload, Base64.URL_SAFE), Charsets.UTF_8)
                .replace("""}{""", ",")
            payloadPattern.find(payload)?.groups?.get(1)?.value?.let { JSONObject(it) }
        } catch (e: Exception) {
            // Bad Base64, an invalid JSON body or any other exception is logged and turned into
            // null.
            ServiceLocator.logger?.log(SSOLog.Error("JWT Error", SSOLogCategory.SYSTEM, e))
            null
        }
    }

    /**
     * A missing key makes JSONObject.get throw, which yields null; non-string values come back
     * through toString, so a numeric sub 79001234567 becomes "79001234567".
     */
    internal fun JSONObject.getJsonString(key: String): String? {
        return try {
            get(key).toString()
        } catch (e: Exception) {
            null
        }
    }

    //  Возвращает значение поля sub из payload
    internal fun getMsisdn(token: String): String {
        // Throws IllegalStateException when the payload cannot be read or has no sub field.
        return parseJwtPayload(token)?.getJsonString("sub") ?: error("failed to get msisdn for $token")
    }
}
