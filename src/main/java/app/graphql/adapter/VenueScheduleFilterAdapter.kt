package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.SearchEventsByVenueQuery
import w3.b_2
import w3.d_2
import w3.k_2
import w3.y_2

object VenueScheduleFilterAdapter : b_2<SearchEventsByVenueQuery> {
    override fun a(writer: g_2, customScalarAdapters: k_2, value: SearchEventsByVenueQuery) {
        // venueId and regionId are always written. Each later field is written only when it is a
        // y_2.c_2.
        writer.y0("venueId")
        d_2.g.a(writer, customScalarAdapters, value.venueId)
        
        writer.y0("regionId")
        d_2.b.a(writer, customScalarAdapters, value.regionId)
        
        
        // startDate and endDate are independent: either may be sent without the other.
        if (value.startDate is y_2.c_2) {
            writer.y0("startDate")
            d_2.e(d_2.m).a(writer, customScalarAdapters, value.startDate)
        }
        
        if (value.endDate is y_2.c_2) {
            writer.y0("endDate")
            d_2.e(d_2.m).a(writer, customScalarAdapters, value.endDate)
        }
        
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
     * Reading this input type back always throws.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): SearchEventsByVenueQuery {
        throw IllegalStateException("Input type used in output position")
    }
}
