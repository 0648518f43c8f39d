package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.announcement.model.SaleStatus
import app.graphql.PersonSchedulesWithPresaleQuery
import data.graphql.adapters.DateScalarAdapter
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Every field except promotions is required.
 */
object TicketAdapter2 : b_2<PersonSchedulesWithPresaleQuery.Item> {
    override fun b(
        reader: f_2,
        customScalarAdapters: k_2
    ): PersonSchedulesWithPresaleQuery.Item {
        var id: Int? = null
        var title: String? = null
        var startDateTime: Any? = null
        var price: Double? = null
        var linkToPay: String? = null
        var saleStatus: SaleStatus? = null
        var regionTitle: String? = null
        var venueTitle: String? = null
        var promotions: PersonSchedulesWithPresaleQuery.Promotions? = null

        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> id = d_2.b.b(reader, customScalarAdapters)
                1 -> title = d_2.a.b(reader, customScalarAdapters)
                2 -> startDateTime = d_2.g.b(reader, customScalarAdapters)
                3 -> price = d_2.c.b(reader, customScalarAdapters)
                4 -> linkToPay = d_2.a.b(reader, customScalarAdapters)
                // saleStatus goes through DateScalarAdapter both here and in a. Changing one side
                // without the other breaks reading back what was written.
                5 -> saleStatus = DateScalarAdapter.b(reader, customScalarAdapters)
                6 -> regionTitle = d_2.a.b(reader, customScalarAdapters)
                7 -> venueTitle = d_2.a.b(reader, customScalarAdapters)
                // promotions uses TypenameFragmentAdapter2 with the same arguments as in a. Both
                // sides must change together.
                8 -> promotions = d_2.b(d_2.c(TypenameFragmentAdapter2, true))
                    .b(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // If any of the eight fields other than promotions is missing, its !! throws
        // NullPointerException. Only promotions may be null.
        return PersonSchedulesWithPresaleQuery.Item(
            id!!,
            title!!,
            startDateTime!!,
            price!!,
            linkToPay!!,
            saleStatus!!,
            regionTitle!!,
            venueTitle!!,
            promotions
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: PersonSchedulesWithPresaleQuery.Item
    ) {
        // Keys follow RESPONSE_NAMES, not property names: eventId is written as "id", date as
        // "startDateTime", minTicketPrice as "price", and locationTitle as "regionTitle".
        writer.y0("id")
        d_2.b.a(writer, customScalarAdapters, value.eventId)
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)
        writer.y0("startDateTime")
        d_2.g.a(writer, customScalarAdapters, value.date)
        writer.y0("price")
        d_2.c.a(writer, customScalarAdapters, value.minTicketPrice)
        writer.y0("linkToPay")
        d_2.a.a(writer, customScalarAdapters, value.linkToPay)
        writer.y0("saleStatus")
        DateScalarAdapter.a(writer, customScalarAdapters, value.saleStatus)
        writer.y0("regionTitle")
        d_2.a.a(writer, customScalarAdapters, value.locationTitle)
        writer.y0("venueTitle")
        d_2.a.a(writer, customScalarAdapters, value.venueTitle)
        writer.y0("promotions")
        d_2.b(d_2.c(TypenameFragmentAdapter2, true))
            .a(writer, customScalarAdapters, value.promotions)
    }

    private val RESPONSE_NAMES = listOf("id", "title", "startDateTime", "price", "linkToPay",
        "saleStatus", "regionTitle", "venueTitle", "promotions")
}
