package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.announcement.model.SortOperation
import app.graphql.CollectionSortingQuery
import data.graphql.adapters.CurrencyScalarAdapter
import json.JsonReader
import json.JsonWriter

object CollectionSortAdapter: Adapter<CollectionSortingQuery.AnnouncementCollectionsSorting> {
    override fun decode(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): CollectionSortingQuery.AnnouncementCollectionsSorting {
        // key and operation are optional and title is required.
        var key: String? = null
        var operation: SortOperation? = null
        var title: String? = null
        while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> key = Adapters.keyAdapter.decode(reader, customScalarAdapters)
                // A JSON null here leaves operation null rather than failing.
                1 -> operation = Adapters.nullable(CurrencyScalarAdapter).decode(reader, customScalarAdapters)
                2 -> title = Adapters.stringAdapter.decode(reader, customScalarAdapters)
                else -> break
            }
        }
        // Only title is checked. key and operation pass through as read, including null.
        return CollectionSortingQuery.AnnouncementCollectionsSorting(
            key = key,
            operation = operation,
            title = title!!,
        )
    }

    override fun encode(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CollectionSortingQuery.AnnouncementCollectionsSorting,
    ) {
        // Fields are written in the same order and with the same adapters that decode uses, so
        // decode can read the output back.
        writer.name("key")
        Adapters.keyAdapter.encode(writer, customScalarAdapters, value.key)
        writer.name("operation")
        Adapters.nullable(CurrencyScalarAdapter).encode(writer, customScalarAdapters,
                value.operation)
        writer.name("title")
        Adapters.stringAdapter.encode(writer, customScalarAdapters, value.title)
    }

    private val RESPONSE_NAMES: List<String> = listOf("key", "operation", "title")
}
