package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.SearchSortingQuery
import w3.b_2
import w3.d_2
import w3.k_2

@Suppress("DEPRECATION")
object SearchSortingDataAdapter : b_2<SearchSortingQuery.Data> {
    private val RESPONSE_NAMES = listOf(
        "searchSorting",
    )

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): SearchSortingQuery.Data {
        // Both the list and its elements are nullable, so consumers must handle null at each
        // level.
        var _searchSorting: List<SearchSortingQuery.SearchSorting?>? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> _searchSorting = d_2.b(d_2.a(d_2.d(KeyOperationTitleAdapter))).b(reader, customScalarAdapters)
                else -> break
            }
        }

        // An absent searchSorting key gives Data with a null list, since no !! is applied here.
        return SearchSortingQuery.Data(
            searchSorting = _searchSorting,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: SearchSortingQuery.Data,
    ) {
        writer.y0("searchSorting")
        d_2.b(d_2.a(d_2.d(KeyOperationTitleAdapter))).a(writer, customScalarAdapters, value.searchSorting)
    }
}
