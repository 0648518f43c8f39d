/*
 * Serializes any map to a JSON string using a fresh Gson instance.
 */
package push.helpers

import com.google.gson.Gson

fun Map<*, *>.toJson(): String {
    return Gson().toJsonTree(this).toString()
}
