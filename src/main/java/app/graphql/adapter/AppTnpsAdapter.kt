/*
 * Reads and writes the top-level data of AppTnpsQuery: a required JSON array under the key
 * AppTnps. Each element of the array is an object handled by TnpsItemAdapter.
 */
package app.graphql.adapter

import app.graphql.AppTnpsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object AppTnpsAdapter : Adapter<AppTnpsQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppTnpsQuery.Data {
        var appTnps: List<AppTnpsQuery.AppTnp>? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // list() turns the JSON array into a List, and obj() opens and closes each element
                // object around TnpsItemAdapter.
                0 -> appTnps =
                    TnpsItemAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The !! throws NullPointerException if AppTnps never appeared. A repeated key would
        // replace the earlier list.
        return AppTnpsQuery.Data(
            appTnps = appTnps!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AppTnpsQuery.Data
    ) {
        // The key keeps the capital A used in FIELD_NAMES, unlike the Kotlin property appTnps.
        writer.name("AppTnps")
        TnpsItemAdapter.obj().list().toJson(writer, customScalarAdapters, value.appTnps)
    }

    private val FIELD_NAMES: List<String> = listOf(
        "AppTnps"
    )
}
