/*
 * Converts the response data of the collection sorting query between JSON and
 * CollectionSortingQuery.CollectionSortingData, and hands each list element to
 * CollectionSortAdapter. fromJson reads the one known field, and toJson writes it back under the
 * same name.
 */
package app.graphql.adapter

import app.graphql.CollectionSortingQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object AnnouncementSortingAdapter: Adapter<CollectionSortingQuery.CollectionSortingData> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): CollectionSortingQuery.CollectionSortingData {
        // Stays null when the field is missing or explicitly null. The outer nullable() accepts a
        // null list, but each element must be a non-null object.
        var announcementCollectionsSorting: List<CollectionSortingQuery.AnnouncementCollectionsSorting>? = null
        while(true) {
            // Index 0 is the position of "announcementCollectionsSorting" in RESPONSE_NAMES, and
            // any other result ends the loop.
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> announcementCollectionsSorting =
                        CollectionSortAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return CollectionSortingQuery.CollectionSortingData(
            announcementCollectionsSorting = announcementCollectionsSorting,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CollectionSortingQuery.CollectionSortingData,
    ) {
        writer.name("announcementCollectionsSorting")
        CollectionSortAdapter.obj().list().nullable().toJson(writer, customScalarAdapters,
                value.announcementCollectionsSorting)
    }

    private val RESPONSE_NAMES: List<String> = listOf("announcementCollectionsSorting")
}
