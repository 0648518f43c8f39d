/*
 * Converts a FiltersQuery.MasterFilter, a pair of key and title, to and from the fields of a JSON
 * object whose braces the caller opens and closes.
 */
package app.graphql.adapter

import app.graphql.FiltersQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object KeyTitleAdapter : Adapter<FiltersQuery.MasterFilter> {
    private val RESPONSE_NAMES = listOf("key", "title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FiltersQuery.MasterFilter {
        var key: String? = null
        var title: String? = null

        // Keys other than key and title are skipped. The loop ends when selectName returns -1 at
        // the end of the object.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both fields are required: {"key":"a"} leaves title null, so title!! throws
        // NullPointerException.
        return FiltersQuery.MasterFilter(
            key = key!!,
            title = title!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FiltersQuery.MasterFilter) {
        writer.name("key")
        StringAdapter.toJson(writer, customScalarAdapters, value.key)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
}
