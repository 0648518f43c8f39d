/*
 * Describes a GraphQL read without variables that fetches the available search sort options, each
 * with a key, an operation and a title. SearchSortingDataAdapter, wrapped by obj(), parses the
 * reply into Data.
 */
package app.graphql

import app.announcement.model.SortOperation
import app.graphql.adapter.SearchSortingDataAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class SearchSortingQuery : Query<SearchSortingQuery.Data> {

    override fun rootField() = queryRootField

    override fun document() = document

    override fun id() = "8980fe229d513ed8f894389073ba7212102613b525bd5a8b7c04bbb7609fe520"

    override fun name() = "SearchSorting"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // This query has no variables
    }

    override fun adapter(): Adapter<Data> = SearchSortingDataAdapter.obj()

    /**
     * With no fields, every instance equals any other SearchSortingQuery, and hashCode returns the
     * same value for all of them, which keeps the equals and hashCode contract.
     */
    override fun equals(other: Any?) = other != null && this::class == other::class

    override fun hashCode(): Int = SearchSortingQuery::class.hashCode()

    data class Data(
        val searchSorting: List<SearchSorting>?,
    ) : Query.Data

    /**
     * Only title is non-null; an entry may lack a key or an operation.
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
