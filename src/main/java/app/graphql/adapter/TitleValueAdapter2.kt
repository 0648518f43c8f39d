package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.CompositeFiltersQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Title is read with d_2.a and must be present. Value is read with d_2.i and may be null in the
 * result.
 */
object TitleValueAdapter2 : b_2<CompositeFiltersQuery.Value> {
    private val fieldNames: List<String> = listOf("title", "value")

    override fun b(reader: f_2, customScalarAdapters: k_2): CompositeFiltersQuery.Value {
        var title: String? = null
        var value: String? = null
        while(true) {
            when (reader.u1(fieldNames)) {
                0 -> title = d_2.a.b(reader, customScalarAdapters)
                1 -> value = d_2.i.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing title throws NullPointerException here. A missing value does not.
        return CompositeFiltersQuery.Value(
            title = title!!,
            value = value)
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: CompositeFiltersQuery.Value) {
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)

        writer.y0("value")
        d_2.i.a(writer, customScalarAdapters, value.value)
    }
}
