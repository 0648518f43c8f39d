package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.FilterItemsQuery
import w3.b_2
import w3.d_2
import w3.k_2

object FilterValuesAdapter : b_2<FilterItemsQuery.FilterDetail> {
    /**
     * Index 0 is masterValues and 1 is values, and the when branches depend on this order.
     */
    private val RESPONSE_NAMES = listOf("masterValues", "values")

    override fun b(reader: f_2, customScalarAdapters: k_2): FilterItemsQuery.FilterDetail {
        var masterValues: List<FilterItemsQuery.MasterValue?>? = null
        var values: List<FilterItemsQuery.FilterValue?>? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                // Both lists use the same d_2.a(d_2.b(d_2.d(...))) nesting and differ only in the
                // element adapter. Method a mirrors this nesting.
                0 -> masterValues = d_2.a(
                    d_2.b(
                        d_2.d(MasterValueAdapter, false)
                    )
                ).b(reader, customScalarAdapters)
                1 -> values = d_2.a(
                    d_2.b(
                        d_2.d(FilterValueAdapter, false)
                    )
                ).b(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both lists are required, and !! throws NullPointerException if either never arrived,
        // even though their elements are typed nullable.
        return FilterItemsQuery.FilterDetail(
            masterValues = masterValues!!,
            values = values!!
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: FilterItemsQuery.FilterDetail) {
        writer.y0("masterValues")
        d_2.a(d_2.b(d_2.d(MasterValueAdapter, false)))
            .a(writer, customScalarAdapters, value.masterValues)

        writer.y0("values")
        d_2.a(d_2.b(d_2.d(FilterValueAdapter, false)))
            .a(writer, customScalarAdapters, value.values)
    }
}
