/*
 * Writes the variables of SearchAnnouncementCardQuery as JSON members and cannot read them,
 * because fromJson always throws. filters is written on every call. skip, take and sorting are
 * written only when they hold Optional.Present, so an Optional.Absent variable is left out of the
 * request entirely. The caller must already have opened the enclosing object, because toJson only
 * emits names and values.
 */
package app.graphql.adapter

import app.graphql.SearchAnnouncementCardQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import data.graphql.adapters.FilterInputAdapter
import data.graphql.adapters.OperationInputAdapter

object FilterInputAdapter2 : Adapter<SearchAnnouncementCardQuery> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): SearchAnnouncementCardQuery {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchAnnouncementCardQuery
    ) {
        writer.name("filters")
        FilterInputAdapter.obj().list().toJson(writer, customScalarAdapters, value.filters)
        // For example, skip = Optional.Present(20) writes "skip":20, Optional.Present(null) writes
        // "skip":null, and Optional.Absent writes nothing.
        if (value.skip is Optional.Present) {
            writer.name("skip")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.skip)
        }
        if (value.take is Optional.Present) {
            writer.name("take")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.take)
        }
        if (value.sorting is Optional.Present) {
            writer.name("sorting")
            OperationInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.sorting)
        }
    }
}
