/*
 * Reads and writes the top-level Data of FilterCollectionWithPresaleQuery, which holds one
 * optional object decoded by PageInfoItemsAdapter. Unlike the required root field in
 * RegionByGeolocationAdapter, this one is wrapped in nullable() and never forced, so an absent or
 * null value still produces a Data.
 */
package app.graphql.adapter

import app.graphql.FilterCollectionWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object SearchCardCollectionAnnouncementsAdapter :
    Adapter<FilterCollectionWithPresaleQuery.Data> {
    private val RESPONSE_NAMES = listOf("searchCardCollectionAnnouncements")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): FilterCollectionWithPresaleQuery.Data {
        var searchCardCollectionAnnouncements: FilterCollectionWithPresaleQuery.SearchCardCollectionAnnouncements? =
            null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj() reads the nested object through PageInfoItemsAdapter, and nullable() turns
                // a JSON null into null instead of an error.
                0 ->
                    searchCardCollectionAnnouncements =
                        PageInfoItemsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If the name never appears, the local stays null and is passed through unchanged.
        return FilterCollectionWithPresaleQuery.Data(
            searchCardCollectionAnnouncements = searchCardCollectionAnnouncements,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: FilterCollectionWithPresaleQuery.Data,
    ) {
        writer.name("searchCardCollectionAnnouncements")
        // A null value is written as JSON null, so the name is always present in the output.
        PageInfoItemsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.searchCardCollectionAnnouncements)
    }
}
