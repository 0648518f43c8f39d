package app.graphql.adapter

import app.graphql.SearchAnnouncementCardWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2
import w3.y_2
import A3.f_2
import A3.g_2
import data.graphql.adapters.FilterInputAdapter
import data.graphql.adapters.OperationInputAdapter

class FilterQueryInputAdapter private constructor() : b_2<SearchAnnouncementCardWithPromotionQuery> {
    /**
     * Write-only: reading always throws IllegalStateException.
     */
    override fun b(
        reader: f_2,
        customScalarAdapters: k_2
    ): SearchAnnouncementCardWithPromotionQuery =
        throw IllegalStateException("Input type used in output position")

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: SearchAnnouncementCardWithPromotionQuery
    ) {
        // filters is always written. skip, take and sorting appear only when they are y_2.c_2, and
        // are otherwise omitted.
        writer.y0("filters")
        d_2.a(d_2.d(
            FilterInputAdapter
        )).a(writer, customScalarAdapters, value.filters)
        if (value.skip is y_2.c_2) {
            writer.y0("skip")
            d_2.e(d_2.k).a(writer, customScalarAdapters, value.skip)
        }
        if (value.take is y_2.c_2) {
            writer.y0("take")
            d_2.e(d_2.k).a(writer, customScalarAdapters, value.take)
        }
        if (value.sorting is y_2.c_2) {
            writer.y0("sorting")
            d_2.e(d_2.b(d_2.d(
                OperationInputAdapter))).a(writer, customScalarAdapters, value.sorting)
        }
    }

    companion object {
        val instance = FilterQueryInputAdapter()
    }
}
