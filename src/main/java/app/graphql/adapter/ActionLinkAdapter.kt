/*
 * Converts one JSON object with a type key and a url key into an
 * EventDetailByIdWithPresaleQuery.Gallery, and writes a Gallery back out with the same two keys.
 * fromJson fills two locals as the keys arrive and then builds the Gallery. Neither method opens
 * or closes the object's braces, so a caller has to wrap this adapter, for example with obj().
 */
package app.graphql.adapter

import app.announcement.model.MediaType
import app.graphql.EventDetailByIdWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import data.graphql.adapters.LabelScalarAdapter

object ActionLinkAdapter : Adapter<EventDetailByIdWithPresaleQuery.Gallery> {
    /**
     * The position in this list is the branch number in fromJson, so "type" is 0 and "url" is 1;
     * reordering the list means renumbering the when.
     */
    private val RESPONSE_NAMES = listOf("type", "url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventDetailByIdWithPresaleQuery.Gallery {
        var type: MediaType? = null
        var url: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // type goes through LabelScalarAdapter rather than d2 and yields a MediaType, and
                // a writes it with the same adapter.
                0 -> type = LabelScalarAdapter.fromJson(reader, customScalarAdapters)
                1 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both fields are required: if either key was missing, its local is still null and !!
        // throws a NullPointerException, so {"url": "..."} alone fails on type.
        return EventDetailByIdWithPresaleQuery.Gallery(
            type = type!!,
            url = url!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventDetailByIdWithPresaleQuery.Gallery) {
        writer.name("type")
        // LabelScalarAdapter is called directly and is not looked up in customScalarAdapters,
        // which is only passed along to it.
        LabelScalarAdapter.toJson(writer, customScalarAdapters, value.type)

        writer.name("url")
        StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
}
