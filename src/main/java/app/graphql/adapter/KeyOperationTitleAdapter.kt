package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.announcement.model.SortOperation
import app.graphql.SearchSortingQuery.SearchSortingOption
import data.graphql.adapters.CurrencyScalarAdapter
import w3.b_2
import w3.d_2
import w3.k_2

object KeyOperationTitleAdapter : b_2<SearchSortingOption> {
    private val responseNames: List<String> = listOf(
            "key",
            "operation",
            "title",
    )

    /**
     * Only title is required. key and operation stay null when they are absent or null.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): SearchSortingOption {
        var key: String? = null
        var operation: SortOperation? = null
        var title: String? = null

        outer@ while(true) {
            when(reader.u1(responseNames)) {
                0 -> key = d_2.i.b(reader, customScalarAdapters)
                // The writer below uses this same adapter for operation, so change the two
                // together.
                1 -> operation = d_2.b(CurrencyScalarAdapter).b(reader, customScalarAdapters)
                2 -> title = d_2.a.b(reader, customScalarAdapters)
                else -> break@outer
            }
        }

        // A missing title throws NullPointerException, even when key and operation were read.
        return SearchSortingOption(
                key = key,
                operation = operation,
                title = title!!,
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: SearchSortingOption) {
        writer.y0("key")
        d_2.i.a(writer, customScalarAdapters, value.key)
        writer.y0("operation")
        d_2.b(CurrencyScalarAdapter).a(writer, customScalarAdapters,
                value.operation)
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)
    }
}
