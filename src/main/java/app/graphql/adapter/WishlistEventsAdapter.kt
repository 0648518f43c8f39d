/*
 * Decodes and encodes the root data of WishlistEventsQuery, whose only field is a required list of
 * wishlist events that TypedNodeAdapter4 handles element by element.
 */
package app.graphql.adapter

import app.graphql.WishlistEventsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object WishlistEventsAdapter : Adapter<WishlistEventsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("wishlistEvent")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WishlistEventsQuery.Data {
        var wishlistEvent: List<WishlistEventsQuery.WishlistEvent>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers each element before TypedNodeAdapter4 reads it, and list()
                // without nullable() means neither the list nor its entries may be JSON null.
                0 -> wishlistEvent = TypedNodeAdapter4.obj(true).list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A response lacking wishlistEvent throws NullPointerException here, and an empty array
        // gives an empty list.
        return WishlistEventsQuery.Data(
            wishlistEvent = wishlistEvent!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: WishlistEventsQuery.Data
    ) {
        writer.name("wishlistEvent")
        TypedNodeAdapter4.obj(true).list().toJson(writer, customScalarAdapters, value.wishlistEvent)
    }
}
