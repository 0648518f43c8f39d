package app.graphql.adapter

import app.graphql.RecommendationsWithPresaleQuery.AnnouncementCard
import app.graphql.RecommendationsWithPresaleQuery.Recommendations
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

/**
 * Maps Recommendations to modelName and items. Unlike the connection adapters, neither field is
 * required here.
 */
class ModelItemsAdapter2 private constructor() :
    b_2<Recommendations> {
    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): Recommendations {
        var modelName: String? = null
        var items: List<AnnouncementCard>? = null

        while (true) {
            when (reader.u1(responseKeys)) {
                0 -> modelName = d_2.i.b(
                    reader, customScalarAdapters
                )
                // This read chain and the write chain in a must stay identical, or written items
                // will not read back.
                1 -> items =
                    d_2.b(
                        d_2.a(
                        d_2.d(
                            EventFieldsAdapter.instance
                        )
                    )).b(
                        reader, customScalarAdapters
                    )
                else  -> {
                    // Both fields stay null when no key matches, which yields
                    // Recommendations(null, null) rather than an error.
                    return Recommendations(
                        modelName = modelName,
                        items = items
                    )
                }
            }
        }
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: Recommendations,
    ) {
        writer.y0("modelName")
        d_2.i.a(
            writer,
            customScalarAdapters,
            value.modelName
        )
        writer.y0("items")
        d_2.b(
            d_2.a(
                d_2.d(
                    EventFieldsAdapter.instance
                )
            )
        ).a(
            writer,
            customScalarAdapters, value.items
        )
    }

    companion object {
        private val responseKeys: List<String> =
            listOf("modelName", "items")
        val instance = ModelItemsAdapter2()
    }
}
