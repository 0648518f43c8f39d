/*
 * Maps the digital contents object of the events and venues query, which has one optional field,
 * items. CustomerEventAdapter reaches this adapter through its digitalContents field. Each element
 * of items is handled by VenueRefAdapter as a nested object.
 */
package app.graphql.adapter

import app.graphql.EventsVenuesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ItemsAdapter4 : Adapter<EventsVenuesQuery.DigitalContents> {
    private val responseNames: List<String> = listOf("items")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventsVenuesQuery.DigitalContents {
        var items: List<EventsVenuesQuery.Item>? = null
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                0 -> {
                    // list().nullable() lets the whole items value be null, while the elements
                    // themselves are not wrapped in nullable().
                    items =
                            VenueRefAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                }

                else -> break@loop
            }
        }
        // If items never appeared, it stays null and no exception is raised.
        return EventsVenuesQuery.DigitalContents(items = items)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventsVenuesQuery.DigitalContents) {
            writer.name("items")
        VenueRefAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
}
