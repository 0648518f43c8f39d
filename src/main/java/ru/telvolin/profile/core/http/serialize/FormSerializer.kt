/*
 * Encodes a flat map as URL form text, with each key and value percent-encoded as UTF-8 and pairs
 * joined by "&".
 */
package ru.telvolin.profile.core.http.serialize

import java.net.URLEncoder

internal object FormSerializer : Serializer {
    override fun serialize(data: Map<String, Any?>): String {
        // A List value becomes its encoded items joined by a raw comma, and null becomes "null";
        // for example {"ids": [1, 2], "q": "a b"} gives "ids=1,2&q=a+b".
        val params = data.entries.map { entry ->
            val value = when(entry.value) {
                is List<*> -> (entry.value as List<*>).joinToString(",") { encode(it.toString()) }
                else -> encode(entry.value.toString())
            }
            "${encode(entry.key)}=$value"
        }

        return params.joinToString("&")
    }

    private fun encode(text: String): String = URLEncoder.encode(text, "UTF-8")

}
