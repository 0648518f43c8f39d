package app.flow.util

import org.json.JSONObject

/** Optional string fields of a JSON object: an absent key or a JSON null gives null. */
object JsonFieldReader {
    fun getStringOrNull(json: JSONObject, key: String): String? =
        if (json.isNull(key)) null else json.getString(key)
}

/** Optional boolean fields of a JSON object: an absent key or a JSON null gives null. */
object JsonBooleans {
    fun getOptionalBoolean(json: JSONObject, key: String): Boolean? =
        if (json.isNull(key)) null else json.getBoolean(key)
}
