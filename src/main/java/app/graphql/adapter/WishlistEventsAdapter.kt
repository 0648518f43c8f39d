package app.graphql.adapter

import app.graphql.WishlistEventsQuery
import apollo.Adapter
import apollo.CustomScalarAdapters
import apollo.list
import apollo.notNull
import json.JsonReader
import json.JsonWriter

/**
 * The wishlistEvent list is required, and a missing key throws NullPointerException at the !!
 * below.
 */
object WishlistEventsAdapter : Adapter<WishlistEventsQuery.WishlistEventsData> {
    private val RESPONSE_NAMES: List<String> = listOf("wishlistEvent")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WishlistEventsQuery.WishlistEventsData {
        var wishlistEvent: List<WishlistEventsQuery.WishlistEvent?>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> wishlistEvent = list(notNull(TypedNodeAdapter4, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return WishlistEventsQuery.WishlistEventsData(
            wishlistEvent = wishlistEvent!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: WishlistEventsQuery.WishlistEventsData
    ) {
        // Each element goes through notNull, so a null entry in the list fails when written.
        writer.name("wishlistEvent")
        list(notNull(TypedNodeAdapter4, true)).toJson(writer, customScalarAdapters, value.wishlistEvent)
    }
}
