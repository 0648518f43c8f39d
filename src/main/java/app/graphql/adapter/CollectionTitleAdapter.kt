package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.SearchEventsByVenueWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Maps a single title field into Promotion. title must be present, otherwise the !! below throws a
 * NullPointerException.
 */
object CollectionTitleAdapter : b_2<SearchEventsByVenueWithPromotionQuery.Promotion> {
    private val RESPONSE_NAMES = listOf("title")

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): SearchEventsByVenueWithPromotionQuery.Promotion {
        var title: String? = null

        // Only index 0 is handled. Any other result ends reading.
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> title = d_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }

        return SearchEventsByVenueWithPromotionQuery.Promotion(
            title = title!!,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: SearchEventsByVenueWithPromotionQuery.Promotion,
    ) {
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)
    }
}
