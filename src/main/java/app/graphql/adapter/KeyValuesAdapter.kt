package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.CompositeFiltersQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Filter2 entry of CompositeFiltersQuery. It holds a required key and an optional list of values,
 * each decoded by TitleValueAdapter2.
 */
object KeyValuesAdapter : b_2<CompositeFiltersQuery.Filter2> {
    override fun b(reader: f_2, customScalarAdapters: k_2): CompositeFiltersQuery.Filter2 {
        var key: String? = null
        var values: List<CompositeFiltersQuery.Value?>? = null

        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> key = d_2.a.b(reader, customScalarAdapters)
                1 -> values = d_2.b(d_2.a(d_2.d(TitleValueAdapter2))).b(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // key!! throws NullPointerException when absent. values stays null, so an absent list
        // remains distinct from an empty one.
        return CompositeFiltersQuery.Filter2(
            key = key!!,
            values = values
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: CompositeFiltersQuery.Filter2) {
        writer.y0("key")
        d_2.a.a(writer, customScalarAdapters, value.key)
        writer.y0("values")
        d_2.b(d_2.a(d_2.d(TitleValueAdapter2))).a(writer, customScalarAdapters, value.values)
    }

    private val RESPONSE_NAMES = listOf("key", "values")
}
