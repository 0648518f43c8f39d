package app.flow.util

import org.json.JSONObject

/** Reads of optional boolean fields: an absent key or a JSON null gives null. */
object JsonBooleans {
    fun getOptionalBoolean(json: JSONObject, key: String): Boolean? =
        if (json.isNull(key)) null else json.getBoolean(key)
}
