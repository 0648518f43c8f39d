/*
 * Reads an OkHttp response body as text and decodes it with Gson into the requested class,
 * returning null instead of throwing.
 */
package app.net

import com.google.gson.Gson
import app.logging.TnpsLogger
import okhttp3.Response

class ResponseParser(private val logger: TnpsLogger) {

    fun <V> parse(response: Response, clazz: Class<V>): V? {
        val body = response.body ?: return null
        // Any failure while reading or decoding is logged at debug level and gives null.
        return try {
            val string = body.string()
            logger.debug("${ResponseParser::class.simpleName} parse response body=$string")
            val gson = Gson()
            gson.fromJson<V>(string, clazz)
        } catch (ex: Throwable) {
            logger.debug("${ResponseParser::class.simpleName} parse failed; reason=${ex.message}")
            null
        }
    }
}
