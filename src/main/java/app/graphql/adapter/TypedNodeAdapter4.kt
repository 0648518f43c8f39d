/*
 * Converts WishlistEventsQuery.WishlistEvent, which pairs the GraphQL __typename with fragment
 * fields that WishlistEventAdapter reads from the same JSON object. fromJson makes two passes over
 * that object: first for __typename, then, after rewinding, for the fragment. toJson writes
 * __typename and lets WishlistEventAdapter append its own fields to the same object.
 */
package app.graphql.adapter

import app.collection.WishlistEventAdapter
import app.graphql.WishlistEventsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object TypedNodeAdapter4 : Adapter<WishlistEventsQuery.WishlistEvent> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WishlistEventsQuery.WishlistEvent {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Read the same object again for the fragment's fields
        reader.rewind()
        // WishlistEventAdapter starts again from the first field, so it sees every field,
        // including those read in the first pass. It works only because the rewind comes first.
        val wishlistEvent = WishlistEventAdapter.fromJson(reader, customScalarAdapters)
        // __typename is required, so if it is missing, !! throws NullPointerException even after
        // the fragment has parsed.
        return WishlistEventsQuery.WishlistEvent(
            __typename = typename!!,
            wishlistEvent = wishlistEvent,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: WishlistEventsQuery.WishlistEvent,
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No new object is opened here, so the fragment's fields follow __typename inside the
        // object the caller started.
        WishlistEventAdapter.toJson(writer, customScalarAdapters, value.wishlistEvent)
    }
}
