package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.CollectionsWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2

@Suppress("DEPRECATION")
object EventAdapter4 : b_2<CollectionsWithPromotionQuery.AnnouncementCard> {
    /**
     * Each name's index here selects a when branch below, from 0 for id through 8 for promotion.
     * Adding a field means appending a name and a matching branch.
     */
    private val RESPONSE_NAMES = listOf(
        "id",
        "title",
        "posterUrl",
        "startDateTime",
        "venueTitle",
        "price",
        "cashback",
        "isLiked",
        "promotion",
    )

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): CollectionsWithPromotionQuery.AnnouncementCard {
        var _id: Any? = null
        var _title: String? = null
        var _posterUrl: String? = null
        var _startDateTime: Any? = null
        var _venueTitle: String? = null
        var _price: Double? = null
        var _cashback: Double? = null
        var _isLiked: Boolean? = null
        var _promotion: CollectionsWithPromotionQuery.Promotion? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> _id = d_2.g.b(reader, customScalarAdapters)
                1 -> _title = d_2.i.b(reader, customScalarAdapters)
                2 -> _posterUrl = d_2.i.b(reader, customScalarAdapters)
                3 -> _startDateTime = d_2.m.b(reader, customScalarAdapters)
                4 -> _venueTitle = d_2.i.b(reader, customScalarAdapters)
                5 -> _price = d_2.j.b(reader, customScalarAdapters)
                6 -> _cashback = d_2.j.b(reader, customScalarAdapters)
                7 -> _isLiked = d_2.f.b(reader, customScalarAdapters)
                8 -> _promotion = d_2.b(d_2.d(TitleAdapter3)).b(reader, customScalarAdapters)
                else -> break
            }
        }

        // Only id and isLiked are required, and a response lacking either throws
        // NullPointerException at !!. The other seven fields become null when absent.
        return CollectionsWithPromotionQuery.AnnouncementCard(
            id = _id!!,
            title = _title,
            posterUrl = _posterUrl,
            startDateTime = _startDateTime,
            venueTitle = _venueTitle,
            price = _price,
            cashback = _cashback,
            isLiked = _isLiked!!,
            promotion = _promotion,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: CollectionsWithPromotionQuery.AnnouncementCard,
    ) {
        // Keys are written in the same order as RESPONSE_NAMES, and every key is written whatever
        // its value.
        writer.y0("id")
        d_2.g.a(writer, customScalarAdapters, value.id)
        writer.y0("title")
        d_2.i.a(writer, customScalarAdapters, value.title)
        writer.y0("posterUrl")
        d_2.i.a(writer, customScalarAdapters, value.posterUrl)
        writer.y0("startDateTime")
        d_2.m.a(writer, customScalarAdapters, value.startDateTime)
        writer.y0("venueTitle")
        d_2.i.a(writer, customScalarAdapters, value.venueTitle)
        writer.y0("price")
        d_2.j.a(writer, customScalarAdapters, value.price)
        writer.y0("cashback")
        d_2.j.a(writer, customScalarAdapters, value.cashback)
        writer.y0("isLiked")
        d_2.f.a(writer, customScalarAdapters, value.isLiked)
        writer.y0("promotion")
        d_2.b(d_2.d(TitleAdapter3)).a(writer, customScalarAdapters, value.promotion)
    }
}
