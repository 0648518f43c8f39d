/*
 * Maps one filter section, a required title plus an optional list of filters, between JSON and
 * FiltersScreenAllFilter, and hands each list element to FilterAdapter.
 */
package app.graphql.adapter

import app.graphql.FiltersQuery
import app.graphql.FiltersQuery.FiltersScreenAllFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object FilterSectionAdapter : Adapter<FiltersScreenAllFilter> {
    private val RESPONSE_NAMES = listOf("title", "filters")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FiltersScreenAllFilter {
        var title: String? = null
        var filters: List<FiltersQuery.Filter>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                // obj() makes FilterAdapter read each element as its own object, list() walks the
                // array, and nullable() allows the whole array to be null. A null element inside
                // the array is not accepted.
                1 -> filters =
                    FilterAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing title makes title!! throw NullPointerException, while a missing filters key
        // only leaves filters null.
        return FiltersScreenAllFilter(
            title = title!!,
            filters = filters
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FiltersScreenAllFilter) {
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("filters")
        // A null filters value is written as JSON null, so the key is present in every output.
        FilterAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.filters)
    }
}
