package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.NorteDorWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2

object RecommendationModelAdapter : b_2<NorteDorWithPresaleQuery.AnnouncementRecommendation> {
    private val RESPONSE_NAMES = listOf("modelName", "items")

    /**
     * Both fields are optional here: neither uses !!, so a response lacking either one yields null
     * for it.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): NorteDorWithPresaleQuery.AnnouncementRecommendation {
        var modelName: String? = null
        var items: List<NorteDorWithPresaleQuery.AnnouncementRecommendation.Item>? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> modelName = d_2.i.b(reader, customScalarAdapters)
                // items nests d_2.d inside d_2.a inside d_2.b. Method a writes with the identical
                // chain, so a change on one side must be made on the other as well.
                1 -> items = d_2.b(
                    d_2.a(
                        d_2.d(RecommendationModelFragmentAdapter, false)
                    )
                ).b(reader, customScalarAdapters)
                else -> break
            }
        }

        return NorteDorWithPresaleQuery.AnnouncementRecommendation(
            modelName = modelName,
            items = items
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: NorteDorWithPresaleQuery.AnnouncementRecommendation) {
        writer.y0("modelName")
        d_2.i.a(writer, customScalarAdapters, value.modelName)

        writer.y0("items")
        d_2.b(
            d_2.a(
                d_2.d(RecommendationModelFragmentAdapter, false)
            )
        ).a(writer, customScalarAdapters, value.items)
    }
}
