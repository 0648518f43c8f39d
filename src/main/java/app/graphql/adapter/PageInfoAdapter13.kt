/*
 * Reads and writes the PageInfo block of EventScheduleQuery: two required booleans that say
 * whether pages exist after or before the current one. fromJson accepts the keys in either order,
 * and toJson always writes hasNextPage first.
 */
package app.graphql.adapter

import app.graphql.EventScheduleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoAdapter13 : Adapter<EventScheduleQuery.PageInfo> {

    private val RESPONSE_NAMES = listOf("hasNextPage", "hasPreviousPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventScheduleQuery.PageInfo {
        var hasNextPage: Boolean? = null
        var hasPreviousPage: Boolean? = null
        // For example, a response with hasPreviousPage followed by hasNextPage gives index 1 and
        // then 0, after which the loop ends.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Neither flag has a default, so an absent key throws NullPointerException here instead of
        // being read as false.
        return EventScheduleQuery.PageInfo(hasNextPage = hasNextPage!!, hasPreviousPage = hasPreviousPage!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventScheduleQuery.PageInfo) {
        writer.name("hasNextPage")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
        writer.name("hasPreviousPage")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)
    }
}
