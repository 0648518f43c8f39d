/*
 * Reads and writes one SearchSorting entry: an optional key, an optional operation and a required
 * title. fromJson matches the keys in any order through selectName, and toJson writes them back in
 * responseNames order. The operation is converted between JSON and SortOperation by
 * CurrencyScalarAdapter, wrapped with nullable() so that a JSON null gives a null operation.
 */
package app.graphql.adapter

import app.announcement.model.SortOperation
import app.graphql.SearchSortingQuery.SearchSorting
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import data.graphql.adapters.CurrencyScalarAdapter

object KeyOperationTitleAdapter : Adapter<SearchSorting> {
    private val responseNames: List<String> = listOf(
            "key",
            "operation",
            "title",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSorting {
        var key: String? = null
        var operation: SortOperation? = null
        var title: String? = null

        outer@ while(true) {
            when(reader.selectName(responseNames)) {
                // NullableStringAdapter accepts a JSON null here, which leaves key null, the same
                // result as when the key is absent.
                0 -> key = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> operation = CurrencyScalarAdapter.nullable().fromJson(reader, customScalarAdapters)
                2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@outer
            }
        }

        // Only title is checked: a response without title throws at title!!, while a missing key
        // or operation simply gives null.
        return SearchSorting(
                key = key,
                operation = operation,
                title = title!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchSorting) {
        writer.name("key")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.key)
        writer.name("operation")
        // A null operation is written as an explicit JSON null; the key is not left out.
        CurrencyScalarAdapter.nullable().toJson(writer, customScalarAdapters,
                value.operation)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
}
