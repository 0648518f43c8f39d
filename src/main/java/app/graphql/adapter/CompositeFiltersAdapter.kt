package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.CompositeFiltersQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Top-level data of CompositeFiltersQuery. RESPONSE_NAMES has a single key, so only branch 0
 * assigns a value.
 */
object CompositeFiltersAdapter : b_2<CompositeFiltersQuery.Data> {
    override fun b(reader: f_2, customScalarAdapters: k_2): CompositeFiltersQuery.Data {
        var compositeFilters: List<CompositeFiltersQuery.FilterGroup?>? = null

        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> compositeFilters = d_2.b(d_2.a(d_2.d(FilterGroupAdapter))).b(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // compositeFilters is passed on as read. It is null when the key never appeared, and
        // nothing here rejects an absent list.
        return CompositeFiltersQuery.Data(
            compositeFilters = compositeFilters
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: CompositeFiltersQuery.Data) {
        writer.y0("compositeFilters")
        d_2.b(d_2.a(d_2.d(FilterGroupAdapter))).a(writer, customScalarAdapters, value.compositeFilters)
    }

    private val RESPONSE_NAMES = listOf("compositeFilters")
}
