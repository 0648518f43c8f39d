/*
 * Decodes the header and payload segments of a dot-separated token from URL-safe Base64 and maps
 * each JSON text to a type chosen by the caller through Gson.
 */
package ru.telvolin.push.utils

import android.util.Base64
import android.util.Log
import androidx.annotation.Keep
import com.google.gson.GsonBuilder
import ru.telvolin.push.utils.Constants.LOG_PREFIX

@Keep
object JwtParser {

    @Suppress("SwallowedException")
    inline fun <reified H, reified P> parse(rawToken: String): Pair<H, P>? =
        rawToken.split('.').run {
            // With fewer than two segments null is returned; any segment after the second is
            // ignored.
            if (size < 2) return null
            runCatching {
                val gson = GsonBuilder().disableHtmlEscaping().create()

                // A Base64 or JSON failure here is caught below, logged, and returns null.
                val (h, p) = String(Base64.decode(get(0), Base64.URL_SAFE), Charsets.UTF_8) to
                    String(Base64.decode(get(1), Base64.URL_SAFE), Charsets.UTF_8)

                gson.fromJson(h, H::class.java) to gson.fromJson(p, P::class.java)
            }.getOrElse {
                Log.e(LOG_PREFIX, "JwtParser.parse exception '${it.message}'")
                return null
            }
        }
}
