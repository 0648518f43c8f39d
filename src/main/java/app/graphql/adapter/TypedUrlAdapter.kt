/*
 * Reads and writes the Gallery type of EventDetailByIdQuery: a required type converted to
 * MediaType by LabelScalarAdapter and a required url string. Both directions route type through
 * that same adapter, so the JSON form of a MediaType is whatever LabelScalarAdapter reads and
 * writes.
 */
package app.graphql.adapter

import app.announcement.model.MediaType
import app.graphql.EventDetailByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import data.graphql.adapters.LabelScalarAdapter

object TypedUrlAdapter : Adapter<EventDetailByIdQuery.Gallery> {
    private val RESPONSE_NAMES = listOf("type", "url")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): EventDetailByIdQuery.Gallery {
        var type: MediaType? = null
        var url: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // type is decoded by LabelScalarAdapter called directly rather than looked up in
                // customScalarAdapters, though customScalarAdapters is still passed along.
                0 -> type = LabelScalarAdapter.fromJson(reader, customScalarAdapters)
                1 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both fields are forced with !!, so a missing type or url throws NullPointerException.
        return EventDetailByIdQuery.Gallery(
            type = type!!,
            url = url!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: EventDetailByIdQuery.Gallery,
    ) {
        // type is written with the same LabelScalarAdapter that reads it, keeping the two
        // directions symmetric.
        writer.name("type")
        LabelScalarAdapter.toJson(writer, customScalarAdapters, value.type)
        writer.name("url")
        StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
}
