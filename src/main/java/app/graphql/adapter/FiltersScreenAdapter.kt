package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.FiltersQuery
import w3.b_2
import w3.d_2
import w3.k_2

object FiltersScreenAdapter : b_2<FiltersQuery.Data> {
    private val RESPONSE_NAMES = listOf("filtersScreenAllFilters")

    override fun b(reader: f_2, customScalarAdapters: k_2): FiltersQuery.Data {
        var filtersScreenAllFilters: List<FiltersQuery.FiltersScreenAllFilter?>? = null
        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> filtersScreenAllFilters = d_2.b(d_2.a(d_2.d(FilterSectionAdapter)))
                    .b(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // The only field is optional, so a response without it gives a Data holding null.
        return FiltersQuery.Data(
            filtersScreenAllFilters = filtersScreenAllFilters
        )
    }

    /**
     * This must stay the same adapter chain as on the read side.
     */
    override fun a(writer: g_2, customScalarAdapters: k_2, value: FiltersQuery.Data) {
        writer.y0("filtersScreenAllFilters")
        d_2.b(d_2.a(d_2.d(FilterSectionAdapter)))
            .a(writer, customScalarAdapters, value.filtersScreenAllFilters)
    }
}
