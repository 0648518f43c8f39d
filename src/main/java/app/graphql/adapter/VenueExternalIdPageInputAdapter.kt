package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.EventScheduleWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2
import w3.y_2

object VenueExternalIdPageInputAdapter : b_2<EventScheduleWithPromotionQuery> {
    override fun a(writer: g_2, customScalarAdapters: k_2, value: EventScheduleWithPromotionQuery) {
        writer.y0("externalId")
        d_2.g.a(writer, customScalarAdapters, value.externalId)
        
        writer.y0("regionId")
        d_2.b.a(writer, customScalarAdapters, value.regionId)
        
        
        // skip and take are optional. Each key is written only when its value is a y_2.c_2; any
        // other value leaves the key out entirely.
        if (value.skip is y_2.c_2) {
            writer.y0("skip")
            d_2.e(d_2.k).a(writer, customScalarAdapters, value.skip)
        }
        
        if (value.take is y_2.c_2) {
            writer.y0("take")
            d_2.e(d_2.k).a(writer, customScalarAdapters, value.take)
        }
        
    }

    /**
     * Reading this input type back always fails.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): EventScheduleWithPromotionQuery {
        throw IllegalStateException("Input type used in output position")
    }
}
