package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.VenueScheduleWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2
import w3.y_2

object VenueAliasFilterAdapter : b_2<VenueScheduleWithPresaleQuery> {
    override fun a(writer: g_2, customScalarAdapters: k_2, value: VenueScheduleWithPresaleQuery) {
        // venueAlias, venueKindAlias and regionId are always written. The four fields after them
        // are conditional.
        writer.y0("venueAlias")
        d_2.a.a(writer, customScalarAdapters, value.venueAlias)
        
        writer.y0("venueKindAlias")
        d_2.a.a(writer, customScalarAdapters, value.venueKindAlias)
        
        writer.y0("regionId")
        d_2.b.a(writer, customScalarAdapters, value.regionId)
        
        
        // from, to, skip and take each appear only when the value is a y_2.c_2. Any other value
        // omits the key.
        if (value.from is y_2.c_2) {
            writer.y0("from")
            d_2.e(d_2.m).a(writer, customScalarAdapters, value.from)
        }
        
        if (value.to is y_2.c_2) {
            writer.y0("to")
            d_2.e(d_2.m).a(writer, customScalarAdapters, value.to)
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
     * Reading this input type is unsupported and always throws.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): VenueScheduleWithPresaleQuery {
        throw IllegalStateException("Input type used in output position")
    }
}
