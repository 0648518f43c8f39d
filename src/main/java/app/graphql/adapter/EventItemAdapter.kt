package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.FilterCollectionWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Reads and writes one Item. Fields may arrive in any order, and a field that repeats keeps its
 * last value.
 */
object EventItemAdapter : b_2<FilterCollectionWithPromotionQuery.Item> {
    override fun b(
        reader: f_2,
        customScalarAdapters: k_2
    ): FilterCollectionWithPromotionQuery.Item {
        var id: Any? = null
        var title: String? = null
        var cashback: Double? = null
        var posterUrl: String? = null
        var minTicketPrice: Double? = null
        var startDate: Any? = null
        var venueTitle: String? = null
        var isLiked: Boolean? = null
        var promotion: FilterCollectionWithPromotionQuery.Promotion? = null

        loop@ while (true) {
            // Each branch number is the field's position in RESPONSE_NAMES. Reordering the list
            // without renumbering the branches sends values into the wrong variables.
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> id = d_2.g.b(reader, customScalarAdapters)
                1 -> title = d_2.i.b(reader, customScalarAdapters)
                2 -> cashback = d_2.j.b(reader, customScalarAdapters)
                3 -> posterUrl = d_2.i.b(reader, customScalarAdapters)
                4 -> minTicketPrice =
                    d_2.j.b(reader, customScalarAdapters)
                5 -> startDate = d_2.m.b(reader, customScalarAdapters)
                6 -> venueTitle = d_2.i.b(reader, customScalarAdapters)
                7 -> isLiked = d_2.f.b(reader, customScalarAdapters)
                8 -> promotion = d_2.b(d_2.d(TitleAdapter4, false, 1, null))
                    .b(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Only id and isLiked are required. If either never arrived, its !! throws
        // NullPointerException. Every other field may stay null.
        return FilterCollectionWithPromotionQuery.Item(
            id!!,
            title,
            cashback,
            posterUrl,
            minTicketPrice,
            startDate,
            venueTitle,
            isLiked!!,
            promotion
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: FilterCollectionWithPromotionQuery.Item
    ) {
        // Keys match RESPONSE_NAMES even where the property name differs: itemId is written as
        // "id", so output from a can be read by b.
        writer.y0("id")
        d_2.g.a(writer, customScalarAdapters, value.itemId)
        writer.y0("title")
        d_2.i.a(writer, customScalarAdapters, value.title)
        writer.y0("cashback")
        d_2.j.a(writer, customScalarAdapters, value.cashback)
        writer.y0("posterUrl")
        d_2.i.a(writer, customScalarAdapters, value.posterUrl)
        writer.y0("price")
        d_2.j.a(writer, customScalarAdapters, value.price)
        writer.y0("startDateTime")
        d_2.m.a(writer, customScalarAdapters, value.startDateTime)
        writer.y0("venueTitle")
        d_2.i.a(writer, customScalarAdapters, value.venueTitle)
        writer.y0("isLiked")
        d_2.f.a(writer, customScalarAdapters, value.isLiked)
        writer.y0("promotion")
        d_2.b(d_2.d(TitleAdapter4, false, 1, null))
            .a(writer, customScalarAdapters, value.promotion)
    }

    /**
     * The order here fixes the branch numbers in b. "price" fills minTicketPrice and
     * "startDateTime" fills startDate.
     */
    private val RESPONSE_NAMES = listOf("id", "title", "cashback", "posterUrl", "price",
        "startDateTime", "venueTitle", "isLiked", "promotion")
}
