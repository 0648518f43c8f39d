package app.graphql.adapter

import app.graphql.RecommendationsWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

object EventCardAdapter : b_2<RecommendationsWithPromotionQuery.Item> {
    /**
     * The index of each name is the branch number in b: 0 is id, 9 is promotion. Add or move a
     * name only together with its branch.
     */
    private val RESPONSE_NAMES =
        listOf(
            "id",
            "title",
            "cashback",
            "categoryTitle",
            "isLiked",
            "posterUrl",
            "price",
            "startDateTime",
            "venueTitle",
            "promotion"
        )

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2
    ): RecommendationsWithPromotionQuery.Item {
        var _id: Any? = null
        var _title: String? = null
        var _cashback: Double? = null
        var _categoryTitle: String? = null
        var _isLiked: Boolean? = null
        var _posterUrl: String? = null
        var _price: Double? = null
        var _startDateTime: Any? = null
        var _venueTitle: String? = null
        var _promotion: RecommendationsWithPromotionQuery.Promotion? = null

        // A later duplicate of a key overwrites the earlier value. An index outside 0..9 ends the
        // loop.
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> _id = d_2.g.b(reader, customScalarAdapters)
                1 -> _title = d_2.a.b(reader, customScalarAdapters)
                2 -> _cashback = d_2.c.b(reader, customScalarAdapters)
                3 -> _categoryTitle = d_2.a.b(reader, customScalarAdapters)
                4 -> _isLiked = d_2.f.b(reader, customScalarAdapters)
                5 -> _posterUrl = d_2.a.b(reader, customScalarAdapters)
                6 -> _price = d_2.c.b(reader, customScalarAdapters)
                7 -> _startDateTime = d_2.g.b(reader, customScalarAdapters)
                8 -> _venueTitle = d_2.a.b(reader, customScalarAdapters)
                9 -> _promotion = d_2.b(
                    d_2.d(PromotionListAdapter, false, 1, null)
                ).b(
                    reader,
                    customScalarAdapters
                )
                else -> break
            }
        }

        // Every field but promotion is required. Arguments are evaluated left to right, so the
        // first missing or null one throws NullPointerException. A card without, say, price or
        // posterUrl fails the whole parse instead of taking a default.
        return RecommendationsWithPromotionQuery.Item(
            id = _id!!,
            title = _title!!,
            cashback = _cashback!!,
            categoryTitle = _categoryTitle!!,
            isLiked = _isLiked!!,
            posterUrl = _posterUrl!!,
            price = _price!!,
            startDateTime = _startDateTime!!,
            venueTitle = _venueTitle!!,
            promotion = _promotion
        )
    }

    /**
     * Writes all ten keys in list order. promotion is written even when it is null.
     */
    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: RecommendationsWithPromotionQuery.Item
    ) {
        writer.y0("id")
        d_2.g.a(writer, customScalarAdapters, value.id)
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)
        writer.y0("cashback")
        d_2.c.a(writer, customScalarAdapters, value.cashback)
        writer.y0("categoryTitle")
        d_2.a.a(writer, customScalarAdapters, value.categoryTitle)
        writer.y0("isLiked")
        d_2.f.a(writer, customScalarAdapters, value.isLiked)
        writer.y0("posterUrl")
        d_2.a.a(writer, customScalarAdapters, value.posterUrl)
        writer.y0("price")
        d_2.c.a(writer, customScalarAdapters, value.price)
        writer.y0("startDateTime")
        d_2.g.a(writer, customScalarAdapters, value.startDateTime)
        writer.y0("venueTitle")
        d_2.a.a(writer, customScalarAdapters, value.venueTitle)
        writer.y0("promotion")
        d_2.b(d_2.d(PromotionListAdapter, false, 1, null)).a(
            writer,
            customScalarAdapters,
            value.promotion
        )
    }
}
