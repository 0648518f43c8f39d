package app.graphql.adapter

import A3.f_2
import A3.g_2
import data.graphql.adapters.TitleScalarAdapter
import app.graphql.NorteDorWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2
import w3.y_2

object AnnouncementInputAdapter2 : b_2<NorteDorWithPresaleQuery> {
    /**
     * This type is only written as input, so reading it always throws.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): NorteDorWithPresaleQuery {
        throw IllegalStateException("Input type used in output position")
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: NorteDorWithPresaleQuery) {
        writer.y0("announcementId")
        d_2.b.a(writer, customScalarAdapters, value.announcementId)

        // deviceId and recommendationPlacement are written only when they hold a y_2.c_2.
        // Otherwise the key is left out entirely.
        if (value.deviceId is y_2.c_2) {
            writer.y0("deviceId")
            d_2.e(d_2.i).a(writer, customScalarAdapters, value.deviceId)
        }
        // regionId, like announcementId, is always written.
        writer.y0("regionId")
        d_2.b.a(writer, customScalarAdapters, value.regionId)

        if (value.recommendationPlacement is y_2.c_2) {
            writer.y0("recommendationPlacement")
            d_2.e(d_2.b(TitleScalarAdapter)).a(writer, customScalarAdapters, value.recommendationPlacement)
        }
    }
}
