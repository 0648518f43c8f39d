package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.graphql.CollectionSortingQuery
import json.JsonReader
import json.JsonWriter

object AnnouncementSortingAdapter: Adapter<CollectionSortingQuery.CollectionSortingData> {
    override fun decode(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): CollectionSortingQuery.CollectionSortingData {
        var announcementCollectionsSorting: List<CollectionSortingQuery.AnnouncementCollectionsSorting>? = null
        while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                // The list itself may be null, but its entries may not, because each element goes
                // through CollectionSortAdapter without a nullable wrapper.
                0 -> announcementCollectionsSorting =
                        Adapters.nullable(Adapters.list(Adapters.obj(CollectionSortAdapter))).decode(reader, customScalarAdapters)
                else -> break
            }
        }
        // No field is required here, so an absent list gives data with a null list rather than an
        // error.
        return CollectionSortingQuery.CollectionSortingData(
            announcementCollectionsSorting = announcementCollectionsSorting,
        )
    }

    override fun encode(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CollectionSortingQuery.CollectionSortingData,
    ) {
        writer.name("announcementCollectionsSorting")
        Adapters.nullable(Adapters.list(Adapters.obj(CollectionSortAdapter))).encode(writer, customScalarAdapters,
                value.announcementCollectionsSorting)
    }

    private val RESPONSE_NAMES: List<String> = listOf("announcementCollectionsSorting")
}
