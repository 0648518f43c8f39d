package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.SearchEventsByVenueWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2
import w3.y_2

@Suppress("DEPRECATION")
object EventFilterInputAdapter : b_2<SearchEventsByVenueWithPromotionQuery> {
    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): SearchEventsByVenueWithPromotionQuery {
        // This type is only ever written, and reading it always fails.
        throw IllegalStateException("Input type used in output position")
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: SearchEventsByVenueWithPromotionQuery,
    ) {
        // venueId and regionId are always written. The four optional fields below are emitted only
        // when their value is a y_2.c_2, and any other value leaves the key out.
        writer.y0("venueId")
        d_2.g.a(writer, customScalarAdapters, value.venueId)
        writer.y0("regionId")
        d_2.b.a(writer, customScalarAdapters, value.regionId)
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
}
