package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.FilterCollectionWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Promotion entry of FilterCollectionWithPromotionQuery, holding a single required title.
 */
object TitleAdapter4 : b_2<FilterCollectionWithPromotionQuery.Promotion> {
    override fun b(reader: f_2, customScalarAdapters: k_2): FilterCollectionWithPromotionQuery.Promotion {
        var title: String? = null

        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> title = d_2.a.b(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // title!! throws NullPointerException when the response carried no title key.
        return FilterCollectionWithPromotionQuery.Promotion(
            title = title!!
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: FilterCollectionWithPromotionQuery.Promotion) {
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)
    }

    private val RESPONSE_NAMES = listOf("title")
}
