package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.RecommendationsWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2

object ModelItemsAdapter3 : b_2<RecommendationsWithPromotionQuery.Recommendations> {
    private val RESPONSE_NAMES = listOf(
        "modelName",
        "items"
    )

    override fun b(reader: f_2, customScalarAdapters: k_2): RecommendationsWithPromotionQuery.Recommendations {
        var modelName: String? = null
        var items: List<RecommendationsWithPromotionQuery.EventCard>? = null

        while (true) {
            // Branch 0 pairs with modelName and branch 1 with items, following RESPONSE_NAMES.
            // Keep both in the same order when adding a field.
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> modelName = d_2.i.b(reader, customScalarAdapters)
                1 -> items = d_2.b(d_2.a(d_2.c(EventCardAdapter))).b(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both fields are nullable, so a response missing either key still builds, with null in
        // its place.
        return RecommendationsWithPromotionQuery.Recommendations(
                modelName = modelName,
                items = items
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: RecommendationsWithPromotionQuery.Recommendations) {
        writer.y0("modelName")
        d_2.i.a(writer, customScalarAdapters, value.modelName)

        writer.y0("items")
        d_2.b(d_2.a(d_2.c(EventCardAdapter))).a(writer, customScalarAdapters, value.items)
    }
}
