package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.CollectionsQuery
import w3.b_2
import w3.d_2
import w3.k_2
import w3.y_2

object RegionPageInputAdapter : b_2<CollectionsQuery> {
    override fun a(writer: g_2, customScalarAdapters: k_2, value: CollectionsQuery) {
        // regionId is always written. skip and take are written only when each is a y_2.c_2, so
        // with neither set only regionId is sent.
        writer.y0("regionId")
        d_2.b.a(writer, customScalarAdapters, value.regionId)
        
        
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
     * Always throws.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): CollectionsQuery {
        throw IllegalStateException("Input type used in output position")
    }
}
