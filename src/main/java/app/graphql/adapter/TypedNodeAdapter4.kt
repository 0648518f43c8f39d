package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.collection.fragment.WishlistEventAdapter
import app.graphql.WishlistEventsQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * WishlistEvent holds only __typename directly. Its other fields come from the
 * WishlistEventAdapter fragment on the same object.
 */
internal object TypedNodeAdapter4 : b_2<WishlistEventsQuery.WishlistEvent> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename",
    )

    override fun b(reader: f_2, customScalarAdapters: k_2): WishlistEventsQuery.WishlistEvent {
        var typename: String? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> typename = d_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // Read the same object again for the fragment's fields
        reader.i()
        val wishlistEvent = WishlistEventAdapter.b(reader, customScalarAdapters)
        // __typename is required, so a missing one throws here even after the fragment has parsed.
        return WishlistEventsQuery.WishlistEvent(
            __typename = typename!!,
            wishlistEvent = wishlistEvent,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: WishlistEventsQuery.WishlistEvent,
    ) {
        writer.y0("__typename")
        d_2.a.a(writer, customScalarAdapters, value.__typename)
        // Fragment fields follow __typename in the same object with no key of their own, matching
        // how b reads them.
        WishlistEventAdapter.a(writer, customScalarAdapters, value.wishlistEvent)
    }
}
