package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.EventDetailByIdQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Adapter for the EventDetailByIdQuery banner image.
 */
internal object ImageAdapter : b_2<EventDetailByIdQuery.Banner> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "imageUrl",
        "url",
    )

    override fun b(reader: f_2, customScalarAdapters: k_2): EventDetailByIdQuery.Banner {
        var imageUrl: String? = null
        var url: String? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> imageUrl = d_2.a.b(reader, customScalarAdapters)
                // url goes through a different adapter than imageUrl and may stay null.
                1 -> url = d_2.i.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // imageUrl!! throws when the field is absent, while url passes through unchecked, so a
        // Banner can exist without a url.
        return EventDetailByIdQuery.Banner(
            imageUrl = imageUrl!!,
            url = url,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: EventDetailByIdQuery.Banner,
    ) {
        writer.y0("imageUrl")
        d_2.a.a(writer, customScalarAdapters, value.imageUrl)
        writer.y0("url")
        d_2.i.a(writer, customScalarAdapters, value.url)
    }
}
