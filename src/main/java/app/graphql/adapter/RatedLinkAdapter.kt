package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.EventDetailByIdQuery
import w3.b_2
import w3.d_2
import w3.k_2

object RatedLinkAdapter : b_2<EventDetailByIdQuery.DisplayCashback> {
    /**
     * description, rate and title are required and checked with !! below. Only url may be absent
     * or null.
     */
    private val RESPONSE_NAMES = listOf("description", "rate", "title", "url")

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): EventDetailByIdQuery.DisplayCashback {
        var description: String? = null
        var rate: Int? = null
        var title: String? = null
        var url: String? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> description = d_2.a.b(reader, customScalarAdapters)
                1 -> rate = d_2.b.b(reader, customScalarAdapters)
                2 -> title = d_2.a.b(reader, customScalarAdapters)
                3 ->
                    url =
                        d_2.i.b(reader, customScalarAdapters)
                else -> break
            }
        }

        // Any missing required field throws a NullPointerException here, so a partly filled
        // DisplayCashback is never returned.
        return EventDetailByIdQuery.DisplayCashback(
            description = description!!,
            rate = rate!!,
            title = title!!,
            url = url,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: EventDetailByIdQuery.DisplayCashback,
    ) {
        writer.y0("description")
        d_2.a.a(writer, customScalarAdapters, value.description)

        writer.y0("rate")
        d_2.b.a(writer, customScalarAdapters, value.rate)

        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)

        writer.y0("url")
        d_2.i.a(writer, customScalarAdapters, value.url)
    }
}
