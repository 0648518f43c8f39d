package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.FilterItemsQuery
import w3.b_2
import w3.d_2
import w3.k_2

object FilterDetailAdapter : b_2<FilterItemsQuery.Data> {
    private val RESPONSE_NAMES = listOf("filterDetail")

    override fun b(reader: f_2, customScalarAdapters: k_2): FilterItemsQuery.Data {
        var filterDetail: FilterItemsQuery.FilterDetail? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> filterDetail = d_2.d(FilterValuesAdapter, false).b(reader, customScalarAdapters)
                else -> break
            }
        }

        // filterDetail is required: if the loop ended before index 0 was read, !! throws
        // NullPointerException.
        return FilterItemsQuery.Data(filterDetail!!)
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: FilterItemsQuery.Data) {
        writer.y0("filterDetail")
        // Uses the same d_2.d(FilterValuesAdapter, false) chain as b, so keep both sides in step.
        d_2.d(FilterValuesAdapter, false).a(writer, customScalarAdapters, value.filterDetail)
    }
}
