/*
 * Holds a finished HTTP exchange and turns it into an ApiResult: a 200 with a JSON object body
 * gives ApiSuccess, and anything else gives ApiError.
 */
package ru.telvolin.sso.network.http

import com.google.gson.JsonParseException
import org.json.JSONObject
import java.io.IOException

data class Response(val body: String,
                    val responseCode: Int,
                    val responseMessage: String,
                    val headers: LinkedHashMap<String, String?>?) {
    fun toApiResult(): ApiResult {
        // Any other code, 201 or 204 included, counts as an error even when the body is valid
        // JSON.
        if (responseCode != 200) {
            return ApiError(IOException("Unexpected code: $responseCode\n$responseMessage"))
        }
        try {
            return ApiSuccess(JSONObject(body))
        } catch (e: Exception) {
            return ApiError(JsonParseException("invalid json: $body"))
        }
    }
}
