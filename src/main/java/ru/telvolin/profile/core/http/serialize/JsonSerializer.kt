/*
 * Builds one JSON object from a map, turning nested request bodies into objects and lists into
 * arrays of strings, while other values are stored as they are.
 */
package ru.telvolin.profile.core.http.serialize

import org.json.JSONArray
import org.json.JSONObject
import ru.telvolin.profile.core.http.request.PatchBody
import ru.telvolin.profile.core.http.request.RequestBody

internal object JsonSerializer : Serializer {
    override fun serialize(data: Map<String, Any?>): String {
        val json = JSONObject()

        // Any RequestBody value is cast to PatchBody, so another body type throws
        // ClassCastException; the PatchBody is serialized through this same serializer and parsed
        // back into a JSONObject.
        data.forEach { (key, value) ->
            val v = when (value) {
                is RequestBody -> JSONObject((value as PatchBody).serialize(this))
                is List<*> -> JSONArray().apply { value.forEach { i -> put(i.toString()) }  }
                else -> value
            }

            json.put(key, v)
        }

        return json.toString()
    }
}
