package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.CompositeFiltersQuery
import w3.b_2
import w3.d_2
import w3.k_2

object FilterGroupAdapter : b_2<CompositeFiltersQuery.CompositeFilter> {
    override fun b(
        reader: f_2,
        customScalarAdapters: k_2
    ): CompositeFiltersQuery.CompositeFilter {
        var title: String? = null
        var filters: List<CompositeFiltersQuery.KeyValue?>? = null
        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> title = d_2.a.b(reader, customScalarAdapters)
                // filters is a list whose elements are read by KeyValuesAdapter. Both the list and
                // its entries may be null.
                1 -> filters = d_2.b(d_2.a(d_2.d(KeyValuesAdapter, false, 1, null)))
                    .b(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // title must arrive or !! throws NullPointerException. An absent filters stays null.
        return CompositeFiltersQuery.CompositeFilter(
            title!!,
            filters
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: CompositeFiltersQuery.CompositeFilter
    ) {
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)
        writer.y0("filters")
        // This must wrap KeyValuesAdapter exactly as b does, so written filters read back with the
        // same shape.
        d_2.b(d_2.a(d_2.d(KeyValuesAdapter, false, 1, null)))
            .a(writer, customScalarAdapters, value.filters)
    }

    private val RESPONSE_NAMES = listOf("title", "filters")
}
