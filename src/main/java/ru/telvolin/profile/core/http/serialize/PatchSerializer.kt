package ru.telvolin.profile.core.http.serialize

import org.json.JSONArray
import org.json.JSONObject
import ru.telvolin.profile.core.http.request.PatchData

/**
 * Writes the "items" list of a patch map as a JSON array, with one object per change holding "op",
 * "path" and an optional "value".
 */
internal object PatchSerializer : Serializer {
    override fun serialize(data: Map<String, Any?>): String {
        // Without an "items" key the result is an empty string instead of "[]".
        if (!data.containsKey("items")) return ""

        val items = data["items"] as List<PatchData>

        val json = JSONArray()

        items.forEach {
            val entry = JSONObject()
            entry.put("op", it.op.value)
            entry.put("path", it.path)
            // A null value leaves out the "value" key entirely; any other value is stored as its
            // toString(), so 5 becomes "5".
            it.value?.also { v -> entry.put("value", v.toString()) }

            json.put(entry)
        }

        return json.toString()
    }
}
