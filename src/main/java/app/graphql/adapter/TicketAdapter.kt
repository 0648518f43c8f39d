package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.announcement.model.SaleStatus
import app.graphql.PersonSchedulesQuery
import data.graphql.adapters.DateScalarAdapter
import w3.b_2
import w3.d_2
import w3.k_2

@Suppress("DEPRECATION")
object TicketAdapter : b_2<PersonSchedulesQuery.Item> {
    /**
     * The index order here drives the when below, from 0 for id through 8 for venueTitle.
     */
    private val RESPONSE_NAMES = listOf(
        "id",
        "title",
        "startDateTime",
        "price",
        "cashback",
        "linkToPay",
        "saleStatus",
        "regionTitle",
        "venueTitle",
    )

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): PersonSchedulesQuery.Item {
        var _id: Int? = null
        var _title: String? = null
        var _startDateTime: Any? = null
        var _price: Double? = null
        var _cashback: Int? = null
        var _linkToPay: String? = null
        var _saleStatus: SaleStatus? = null
        var _regionTitle: String? = null
        var _venueTitle: String? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> _id = d_2.b.b(reader, customScalarAdapters)
                1 -> _title = d_2.a.b(reader, customScalarAdapters)
                2 -> _startDateTime = d_2.g.b(reader, customScalarAdapters)
                3 -> _price = d_2.c.b(reader, customScalarAdapters)
                4 -> _cashback = d_2.k.b(reader, customScalarAdapters)
                5 -> _linkToPay = d_2.a.b(reader, customScalarAdapters)
                6 -> {
                    _saleStatus = DateScalarAdapter.b(reader, customScalarAdapters)
                }

                7 -> _regionTitle = d_2.a.b(reader, customScalarAdapters)
                8 -> _venueTitle = d_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }

        // Every field except cashback is required. If any of the other eight is missing from the
        // response, !! throws NullPointerException, so one absent key fails the whole item rather
        // than yielding a partial one.
        return PersonSchedulesQuery.Item(
            id = _id!!,
            title = _title!!,
            startDateTime = _startDateTime!!,
            price = _price!!,
            cashback = _cashback,
            linkToPay = _linkToPay!!,
            saleStatus = _saleStatus!!,
            regionTitle = _regionTitle!!,
            venueTitle = _venueTitle!!,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: PersonSchedulesQuery.Item,
    ) {
        // The write order matches RESPONSE_NAMES, and each field uses the same adapter in both
        // directions. Keep each pair matched when editing either side.
        writer.y0("id")
        d_2.b.a(writer, customScalarAdapters, value.id)
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)
        writer.y0("startDateTime")
        d_2.g.a(writer, customScalarAdapters, value.startDateTime)
        writer.y0("price")
        d_2.c.a(writer, customScalarAdapters, value.price)
        writer.y0("cashback")
        d_2.k.a(writer, customScalarAdapters, value.cashback)
        writer.y0("linkToPay")
        d_2.a.a(writer, customScalarAdapters, value.linkToPay)
        writer.y0("saleStatus")
        DateScalarAdapter.a(writer, customScalarAdapters, value.saleStatus)
        writer.y0("regionTitle")
        d_2.a.a(writer, customScalarAdapters, value.regionTitle)
        writer.y0("venueTitle")
        d_2.a.a(writer, customScalarAdapters, value.venueTitle)
    }
}
