/*
 * Converts the data of the filter-collection query between JSON and FilterCollectionQuery.Data,
 * and AnnouncementCollectionAdapter handles the contents of the nested object. The query holds one
 * optional field, "searchCardCollectionAnnouncements", which may be missing or null without
 * causing a failure.
 */
package app.graphql.adapter

import app.graphql.FilterCollectionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

internal object AnnouncementsAdapter2 : Adapter<FilterCollectionQuery.Data> {
    private val RESPONSE_NAMES = listOf("searchCardCollectionAnnouncements")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): FilterCollectionQuery.Data {
        var searchCardCollectionAnnouncements:
                FilterCollectionQuery.SearchCardCollectionAnnouncements? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // nullable() lets a JSON null come through as Kotlin null, and obj() wraps the
                // collection adapter so that it handles the object braces.
                0 -> searchCardCollectionAnnouncements =
                    AnnouncementCollectionAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // There is no !! here, so when the field is absent or null the Data carries null.
        return FilterCollectionQuery.Data(
            searchCardCollectionAnnouncements = searchCardCollectionAnnouncements
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: FilterCollectionQuery.Data
    ) {
        // toJson always writes the name, so a null value is written as an explicit JSON null
        // rather than left out.
        writer.name("searchCardCollectionAnnouncements")
        AnnouncementCollectionAdapter.obj().nullable()
            .toJson(writer, customScalarAdapters, value.searchCardCollectionAnnouncements)
    }
}
