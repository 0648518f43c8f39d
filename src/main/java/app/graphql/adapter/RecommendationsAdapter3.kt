package app.graphql.adapter

import app.graphql.RecommendationsWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

object RecommendationsAdapter3 : b_2<RecommendationsWithPromotionQuery.Data> {
    private val RESPONSE_NAMES =
            listOf("recommendations")

    override fun b(reader: f_2, customScalarAdapters: k_2): RecommendationsWithPromotionQuery.Data {
        var _recommendations: RecommendationsWithPromotionQuery.Recommendations? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> _recommendations = d_2.d(RecommendedEventsAdapter, false, 1, null).b(reader, customScalarAdapters)
                else -> break
            }
        }

        // recommendations is required. A missing key leaves it null and !! throws
        // NullPointerException, so a response without it fails the whole Data parse.
        return RecommendationsWithPromotionQuery.Data(
                recommendations = _recommendations!!
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: RecommendationsWithPromotionQuery.Data) {
        writer.y0("recommendations")
        d_2.d(RecommendedEventsAdapter, false, 1, null).a(writer, customScalarAdapters, value.recommendations)
    }
}
