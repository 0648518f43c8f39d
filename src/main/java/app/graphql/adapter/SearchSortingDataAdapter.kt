/*
 * Reads and writes the root data of SearchSortingQuery: a nullable list of sorting entries, with
 * each entry object handled by KeyOperationTitleAdapter. The reader and writer must already be
 * inside the root object, and unknown root keys are skipped.
 */
package app.graphql.adapter

import app.graphql.SearchSortingQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("DEPRECATION")
object SearchSortingDataAdapter : Adapter<SearchSortingQuery.Data> {
    private val RESPONSE_NAMES = listOf(
        "searchSorting",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): SearchSortingQuery.Data {
        var _searchSorting: List<SearchSortingQuery.SearchSorting>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // nullable() lets the whole list be JSON null, list() iterates the array, and
                // obj() enters each element; an empty array yields an empty list rather than null.
                0 -> _searchSorting = KeyOperationTitleAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return SearchSortingQuery.Data(
            searchSorting = _searchSorting,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchSortingQuery.Data,
    ) {
        writer.name("searchSorting")
        KeyOperationTitleAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.searchSorting)
    }
}
