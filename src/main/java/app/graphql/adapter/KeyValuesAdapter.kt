/*
 * Decodes and encodes one key/values entry used by CompositeFiltersQuery. fromJson matches each
 * name against RESPONSE_NAMES, stores the key string and the optional values array, then builds
 * the Filter. toJson writes key first and values second through the same adapters.
 */
package app.graphql.adapter

import app.graphql.CompositeFiltersQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Filter entry of CompositeFiltersQuery. It holds a required key and an optional list of values,
 * each decoded by TitleValueAdapter2.
 */
object KeyValuesAdapter : Adapter<CompositeFiltersQuery.Filter> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CompositeFiltersQuery.Filter {
        var key: String? = null
        var values: List<CompositeFiltersQuery.Value>? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
                // The array may be null, but each element must be a JSON object for
                // TitleValueAdapter2; an empty array [] gives an empty list, not null.
                1 -> values = TitleValueAdapter2.obj().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // key is forced with !!, so an entry without it throws NullPointerException; values is
        // left null when missing.
        return CompositeFiltersQuery.Filter(
            key = key!!,
            values = values
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CompositeFiltersQuery.Filter) {
        writer.name("key")
        StringAdapter.toJson(writer, customScalarAdapters, value.key)
        writer.name("values")
        TitleValueAdapter2.obj().list().nullable().toJson(writer, customScalarAdapters, value.values)
    }

    /**
     * Index 0 is "key" and 1 is "values", matching the when branches in fromJson.
     */
    private val RESPONSE_NAMES = listOf("key", "values")
}
