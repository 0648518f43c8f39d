package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.RecommendationsWithPromotionQuery
import data.graphql.adapters.NameScalarAdapter
import w3.b_2
import w3.d_2
import w3.k_2
import w3.y_2

object DeviceFilterAdapter : b_2<RecommendationsWithPromotionQuery> {
    /**
     * All three fields are optional. If none of them is a y_2.c_2, nothing is written and the
     * object is empty.
     */
    override fun a(writer: g_2, customScalarAdapters: k_2, value: RecommendationsWithPromotionQuery) {
        
        
        if (value.regionId is y_2.c_2) {
            writer.y0("regionId")
            d_2.e(d_2.k).a(writer, customScalarAdapters, value.regionId)
        }
        
        if (value.deviceId is y_2.c_2) {
            writer.y0("deviceId")
            d_2.e(d_2.i).a(writer, customScalarAdapters, value.deviceId)
        }
        
        if (value.platform is y_2.c_2) {
            writer.y0("platform")
            d_2.e(d_2.b(NameScalarAdapter)).a(writer, customScalarAdapters, value.platform)
        }
        
    }

    /**
     * Any attempt to read this input type throws IllegalStateException.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): RecommendationsWithPromotionQuery {
        throw IllegalStateException("Input type used in output position")
    }
}
