package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.announcement.model.MediaType
import app.graphql.EventDetailByIdWithPresaleQuery
import data.graphql.adapters.LabelScalarAdapter
import w3.b_2
import w3.d_2
import w3.k_2

object ActionLinkAdapter : b_2<EventDetailByIdWithPresaleQuery.Gallery> {
    private val RESPONSE_NAMES = listOf("type", "url")

    override fun b(reader: f_2, customScalarAdapters: k_2): EventDetailByIdWithPresaleQuery.Gallery {
        var type: MediaType? = null
        var url: String? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                // type goes through LabelScalarAdapter rather than d_2 and yields a MediaType, and
                // a writes it with the same adapter.
                0 -> type = LabelScalarAdapter.b(reader, customScalarAdapters)
                1 -> url = d_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both type and url are required, so either one missing throws NullPointerException from
        // !!.
        return EventDetailByIdWithPresaleQuery.Gallery(
            type = type!!,
            url = url!!
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: EventDetailByIdWithPresaleQuery.Gallery) {
        writer.y0("type")
        LabelScalarAdapter.a(writer, customScalarAdapters, value.type)

        writer.y0("url")
        d_2.a.a(writer, customScalarAdapters, value.url)
    }
}
