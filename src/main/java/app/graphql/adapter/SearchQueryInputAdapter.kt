package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.FilterCollectionWithPromotionQuery
import data.graphql.adapters.FilterInputAdapter
import data.graphql.adapters.OperationInputAdapter
import w3.b_2
import w3.d_2
import w3.k_2
import w3.y_2

/**
 * Only serializes the query's variables; there is no reading side.
 */
object SearchQueryInputAdapter : b_2<FilterCollectionWithPromotionQuery> {
    override fun b(reader: f_2, customScalarAdapters: k_2): FilterCollectionWithPromotionQuery {
        // Calling b always throws IllegalStateException through error.
        error("Input type used in output position")
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: FilterCollectionWithPromotionQuery) {
        // CollectionId, regionId, take and skip are written on every call, unlike the conditional
        // inputs below.
        writer.y0("collectionId")
        d_2.b.a(writer, customScalarAdapters, value.collectionId)

        writer.y0("regionId")
        d_2.b.a(writer, customScalarAdapters, value.regionId)

        writer.y0("take")
        d_2.b.a(writer, customScalarAdapters, value.take)

        writer.y0("skip")
        d_2.b.a(writer, customScalarAdapters, value.skip)

        // optional inputs are only written when a value is present
        if (value.filters is y_2.c_2) {
            writer.y0("filters")
            d_2.e(d_2.b(d_2.a(d_2.d(FilterInputAdapter, false, 1, null)))).a(writer, customScalarAdapters, value.filters)
        }

        if (value.sorting is y_2.c_2) {
            writer.y0("sorting")
            d_2.e(d_2.b(d_2.d(OperationInputAdapter, false, 1, null))).a(writer, customScalarAdapters, value.sorting)
        }

        // An absent date skips both the key and its value, so the key never appears alone.
        if (value.startDate is y_2.c_2) {
            writer.y0("startDate")
            d_2.e(d_2.m).a(writer, customScalarAdapters, value.startDate)
        }

        if (value.endDate is y_2.c_2) {
            writer.y0("endDate")
            d_2.e(d_2.m).a(writer, customScalarAdapters, value.endDate)
        }
    }
}
