/*
 * Decodes the payload segment of a JWT from URL-safe Base64 into a JSONObject. It returns null
 * when that segment is missing or decoding fails.
 */
package ru.telvolin.sso.data.model

import android.util.Base64
import android.util.Log
import org.json.JSONObject

internal object JwtDecoder {
    internal fun decodePayload(jwt: String): JSONObject? {
        return try {
            // For "a.b.c" this takes "b"; a string without a dot has no index 1 and yields null.
            jwt.split('.').getOrNull(1)?.decodeBase64()?.let { json ->
                JSONObject(json)
            }
        } catch (e: Exception) {
            Log.d("IDTOKEN", "error on decode json", e)
            null
        }
    }

    private fun String.decodeBase64(): String = String(Base64.decode(this, Base64.URL_SAFE))
}
