package app.flow.util

import org.json.JSONObject

/** Reads of optional string fields: an absent key or a JSON null gives null. */
object JsonFieldReader {
    fun getStringOrNull(json: JSONObject, key: String): String? =
        if (json.isNull(key)) null else json.getString(key)
}
