package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.NorteDorWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2

object AnnouncementRecommendationAdapter2 : b_2<NorteDorWithPresaleQuery.Data> {
    private val RESPONSE_NAMES = listOf("announcementRecommendation")

    override fun b(reader: f_2, customScalarAdapters: k_2): NorteDorWithPresaleQuery.Data {
        var announcementRecommendation: NorteDorWithPresaleQuery.AnnouncementRecommendation? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                // Uses d_2.d directly, without the d_2.b wrapping that the other Data adapters
                // apply.
                0 -> announcementRecommendation = d_2.d(RecommendationModelAdapter, false)
                    .b(reader, customScalarAdapters)
                else -> break
            }
        }

        // announcementRecommendation is required: if index 0 never came, !! throws
        // NullPointerException.
        return NorteDorWithPresaleQuery.Data(
            announcementRecommendation = announcementRecommendation!!
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: NorteDorWithPresaleQuery.Data) {
        writer.y0("announcementRecommendation")
        d_2.d(RecommendationModelAdapter, false).a(
            writer,
            customScalarAdapters,
            value.announcementRecommendation
        )
    }
}
