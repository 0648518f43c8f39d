package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.FilterCollectionWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2

object CollectionCardAdapter : b_2<FilterCollectionWithPresaleQuery.Item> {
    /**
     * The when in b maps indices 0 to 7 to these eight names in this exact order, so the list and
     * the branches must change together.
     */
    private val RESPONSE_NAMES =
        listOf(
            "id",
            "title",
            "posterUrl",
            "price",
            "startDateTime",
            "venueTitle",
            "isLiked",
            "promotions",
        )

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): FilterCollectionWithPresaleQuery.Item {
        // id and startDateTime are typed Any and are passed to the Item without any conversion.
        var id: Any? = null
        var title: String? = null
        var posterUrl: String? = null
        var price: Double? = null
        var startDateTime: Any? = null
        var venueTitle: String? = null
        var isLiked: Boolean? = null
        var promotions: FilterCollectionWithPresaleQuery.Promotions? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> id = d_2.g.b(reader, customScalarAdapters)
                1 ->
                    title =
                        d_2.i.b(reader, customScalarAdapters)
                2 ->
                    posterUrl =
                        d_2.i.b(reader, customScalarAdapters)
                3 -> price = d_2.j.b(reader, customScalarAdapters)
                4 ->
                    startDateTime =
                        d_2.m.b(reader, customScalarAdapters)
                5 ->
                    venueTitle =
                        d_2.i.b(reader, customScalarAdapters)
                6 -> isLiked = d_2.f.b(reader, customScalarAdapters)
                7 ->
                    promotions =
                        d_2.b(
                            d_2.c(TypenameFragmentAdapter, true),
                        ).b(reader, customScalarAdapters)
                else -> break
            }
        }

        // Only id and isLiked are required. If either is absent, the !! throws a
        // NullPointerException. The other six fields may be null, including promotions when the
        // response omits it.
        return FilterCollectionWithPresaleQuery.Item(
            id = id!!,
            title = title,
            posterUrl = posterUrl,
            price = price,
            startDateTime = startDateTime,
            venueTitle = venueTitle,
            isLiked = isLiked!!,
            promotions = promotions,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: FilterCollectionWithPresaleQuery.Item,
    ) {
        writer.y0("id")
        d_2.g.a(writer, customScalarAdapters, value.id)

        writer.y0("title")
        d_2.i.a(writer, customScalarAdapters, value.title)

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

        // promotions is written through the same adapter chain used for reading, so reading and
        // writing stay symmetric.
        writer.y0("promotions")
        d_2.b(
            d_2.c(TypenameFragmentAdapter, true),
        ).a(writer, customScalarAdapters, value.promotions)
    }
}
