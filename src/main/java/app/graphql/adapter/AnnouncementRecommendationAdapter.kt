package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.NorteDorQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Top-level data of NorteDorQuery. The object holds one key, announcementRecommendation, and
 * that key is required.
 */
object AnnouncementRecommendationAdapter : b_2<NorteDorQuery.NorteDorQueryData> {
    override fun b(reader: f_2, customScalarAdapters: k_2): NorteDorQuery.NorteDorQueryData {
        var announcementRecommendation: NorteDorQuery.NorteDorAnnouncementRecommendation? = null

        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> announcementRecommendation = d_2.d(ModelAdapter).b(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A missing announcementRecommendation throws NullPointerException, so its absence fails
        // the whole data object.
        return NorteDorQuery.NorteDorQueryData(
            announcementRecommendation = announcementRecommendation!!
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: NorteDorQuery.NorteDorQueryData) {
        writer.y0("announcementRecommendation")
        d_2.d(ModelAdapter).a(writer, customScalarAdapters, value.announcementRecommendation)
    }

    private val RESPONSE_NAMES = listOf("announcementRecommendation")
}
