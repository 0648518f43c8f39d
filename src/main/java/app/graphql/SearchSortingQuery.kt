package app.graphql

import apollo.Adapter
import apollo.CustomScalarAdapters
import apollo.Operation
import apollo.Query
import apollo.obj
import app.announcement.model.SortOperation
import app.graphql.adapter.SearchSortingDataAdapter
import json.JsonWriter

class SearchSortingQuery : Query<SearchSortingQuery.Data> {

    override fun document() = document

    override fun id() = "8980fe229d513ed8f894389073ba7212102613b525bd5a8b7c04bbb7609fe520"

    override fun name() = "SearchSorting"

    /**
     * There are no variables, so nothing is written.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // This query has no variables
    }

    override fun adapter(): Adapter<Data> = SearchSortingDataAdapter.obj()

    /**
     * With no state, any two instances are equal. hashCode comes from the class so equal queries
     * get equal hashes.
     */
    override fun equals(other: Any?) = other != null && this::class == other::class

    override fun hashCode(): Int = SearchSortingQuery::class.hashCode()

    data class Data(
        val searchSorting: List<SearchSorting>?,
    ) : Operation.Data

    /**
     * key and operation may be null, but title is always present.
     */
    data class SearchSorting(
        val key: String?,
        val operation: SortOperation?,
        val title: String,
    )

    companion object {
        val document: String
            get() = """
query SearchSorting { searchSorting { key operation title } }
""".trimIndent()
    }
}
