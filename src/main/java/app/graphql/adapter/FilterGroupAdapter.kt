/*
 * Converts a CompositeFiltersQuery.CompositeFilter between JSON and its model. The model holds a
 * required title plus an optional list of filter objects, each handled by KeyValuesAdapter.
 * fromJson and toJson use the same two keys.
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

object FilterGroupAdapter : Adapter<CompositeFiltersQuery.CompositeFilter> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): CompositeFiltersQuery.CompositeFilter {
        var title: String? = null
        var filters: List<CompositeFiltersQuery.Filter>? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                // The wrapping order matters: obj() reads each filter object, list() reads the
                // JSON array of them, and nullable() accepts a null array. A null array gives
                // filters = null rather than an empty list.
                1 -> filters = KeyValuesAdapter.obj().list().nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // A missing or null "title" makes title!! throw NullPointerException. A missing "filters"
        // key just leaves filters null.
        return CompositeFiltersQuery.CompositeFilter(
            title!!,
            filters
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CompositeFiltersQuery.CompositeFilter
    ) {
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("filters")
        KeyValuesAdapter.obj().list().nullable()
            .toJson(writer, customScalarAdapters, value.filters)
    }

    private val RESPONSE_NAMES = listOf("title", "filters")
}
