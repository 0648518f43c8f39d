package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.EventDetailByIdWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Banner requires imageUrl but allows url to be null. A banner without imageUrl fails at the !!
 * with NullPointerException.
 */
object ImageUrlAdapter : b_2<EventDetailByIdWithPresaleQuery.Banner> {
    private val fieldNames: List<String> = listOf("imageUrl", "url")

    override fun b(reader: f_2, customScalarAdapters: k_2): EventDetailByIdWithPresaleQuery.Banner {
        var imageUrl: String? = null
        var url: String? = null
        while(true) {
            when (reader.u1(fieldNames)) {
                0 -> imageUrl = d_2.a.b(reader, customScalarAdapters)
                1 -> url = d_2.i.b(reader, customScalarAdapters)
                else -> break
            }
        }
        return EventDetailByIdWithPresaleQuery.Banner(
            imageUrl = imageUrl!!,
            url = url)
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: EventDetailByIdWithPresaleQuery.Banner) {
        writer.y0("imageUrl")
        d_2.a.a(writer, customScalarAdapters, value.imageUrl)

        // The url key is written even when value.url is null.
        writer.y0("url")
        d_2.i.a(writer, customScalarAdapters, value.url)
    }
}
