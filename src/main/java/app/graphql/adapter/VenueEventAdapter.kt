package app.graphql.adapter

import app.graphql.VenueScheduleWithPresaleQuery.Item
import app.graphql.VenueScheduleWithPresaleQuery.Promotions
import app.announcement.model.SaleStatus
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2
import data.graphql.adapters.DateScalarAdapter

/**
 * Maps one venue schedule Item across seven keys. The when branches 0 to 6 follow responseKeys
 * order.
 */
class VenueEventAdapter private constructor() : b_2<Item> {
    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): Item {
        var id: Any? = null
        var title: String? = null
        var startDateTime: String? = null
        var price: Double? = null
        var linkToPay: String? = null
        var saleStatus: SaleStatus? = null
        var promotions: Promotions? = null

        while (true) {
            when (reader.u1(responseKeys)) {
                0 -> id = d_2.g.b(reader, customScalarAdapters)
                1 -> title = d_2.a.b(reader, customScalarAdapters)
                2 -> startDateTime = d_2.a.b(reader, customScalarAdapters)
                3 -> price = d_2.c.b(reader, customScalarAdapters)
                4 -> linkToPay = d_2.i.b(reader, customScalarAdapters)
                // saleStatus is read and written through DateScalarAdapter. Both sides must keep
                // using the same adapter.
                5 -> saleStatus = DateScalarAdapter.b(reader, customScalarAdapters)
                6 -> promotions = d_2.b(
                    d_2.c(TypedNodeAdapter3.instance, true)
                ).b(reader, customScalarAdapters)
                else -> {
                    // id, title, startDateTime, price and saleStatus use !!, so a missing or null
                    // value for any of them throws NullPointerException. linkToPay and promotions
                    // may be null. The arguments are positional and must keep Item's constructor
                    // order.
                    return Item(
                        id!!,
                        title!!,
                        startDateTime!!,
                        price!!,
                        linkToPay,
                        saleStatus!!,
                        promotions
                    )
                }
            }
        }
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: Item,
    ) {
        writer.y0("id")
        d_2.g.a(
            writer,
            customScalarAdapters,
            value.id
        )
        writer.y0("title")
        d_2.a.a(
            writer,
            customScalarAdapters,
            value.title
        )
        writer.y0("startDateTime")
        d_2.a.a(
            writer,
            customScalarAdapters,
            value.startDateTime
        )
        writer.y0("price")
        d_2.c.a(
            writer,
            customScalarAdapters,
            value.price
        )
        writer.y0("linkToPay")
        d_2.i.a(
            writer,
            customScalarAdapters,
            value.linkToPay
        )
        writer.y0("saleStatus")
        DateScalarAdapter.a(
            writer, customScalarAdapters,
            value.saleStatus
        )
        writer.y0("promotions")
        d_2.b(
            d_2.c(TypedNodeAdapter3.instance, true)
        ).a(
            writer, customScalarAdapters,
            value.promotions
        )
    }

    companion object {
        /**
         * Adding a key here needs a new when branch at the matching index, a new Item argument and
         * a matching write in a.
         */
        private val responseKeys: List<String> = listOf(
            "id",
            "title",
            "startDateTime",
            "price",
            "linkToPay",
            "saleStatus",
            "promotions"
        )
        val instance = VenueEventAdapter()
    }
}
