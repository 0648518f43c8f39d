/*
 * Maps one sort option of the announcement collection sorting between JSON and
 * CollectionSortingQuery.AnnouncementCollectionsSorting, and AnnouncementSortingAdapter uses it
 * for each element. fromJson collects the three fields in whatever order they arrive and then
 * builds the object. toJson writes them back in the fixed order key, operation, title.
 */
package app.graphql.adapter

import app.announcement.model.SortOperation
import app.graphql.CollectionSortingQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import data.graphql.adapters.CurrencyScalarAdapter

object CollectionSortAdapter: Adapter<CollectionSortingQuery.AnnouncementCollectionsSorting> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): CollectionSortingQuery.AnnouncementCollectionsSorting {
        var key: String? = null
        var operation: SortOperation? = null
        var title: String? = null
        while(true) {
            // The branch numbers are positions in RESPONSE_NAMES, so reordering that list means
            // renumbering these branches.
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> key = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> operation = CurrencyScalarAdapter.nullable().fromJson(reader, customScalarAdapters)
                2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // key and operation may be absent or null, but title is required. A response like {"key":
        // "price"} with no title leaves it null, and the !! throws a NullPointerException.
        return CollectionSortingQuery.AnnouncementCollectionsSorting(
            key = key,
            operation = operation,
            title = title!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CollectionSortingQuery.AnnouncementCollectionsSorting,
    ) {
        writer.name("key")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.key)
        writer.name("operation")
        CurrencyScalarAdapter.nullable().toJson(writer, customScalarAdapters,
                value.operation)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }

    private val RESPONSE_NAMES: List<String> = listOf("key", "operation", "title")
}
