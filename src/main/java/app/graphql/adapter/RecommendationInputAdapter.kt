package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.NorteDorQuery
import data.graphql.adapters.TitleScalarAdapter
import w3.b_2
import w3.d_2
import w3.k_2
import w3.y_2

// Writes the query variables; reading them back is not supported
object RecommendationInputAdapter : b_2<NorteDorQuery> {
    /**
     * Always throws IllegalStateException, because this object only writes NorteDorQuery
     * variables and never reads them back.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): NorteDorQuery {
        throw IllegalStateException("Input type used in output position")
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: NorteDorQuery) {
        writer.y0("announcementId")
        d_2.b.a(writer, customScalarAdapters, value.announcementId)

        // A deviceId that is not a y_2.c_2 is left out entirely, so neither its key nor a value is
        // written.
        if (value.deviceId is y_2.c_2) {
            writer.y0("deviceId")
            d_2.e(d_2.i).a(writer, customScalarAdapters, value.deviceId)
        }

        // regionId is always written, like announcementId.
        writer.y0("regionId")
        d_2.b.a(writer, customScalarAdapters, value.regionId)

        // Same rule as deviceId: recommendationPlacement is written only when it is a y_2.c_2.
        if (value.recommendationPlacement is y_2.c_2) {
            writer.y0("recommendationPlacement")
            d_2.e(d_2.b(TitleScalarAdapter)).a(writer, customScalarAdapters, value.recommendationPlacement)
        }
    }
}
