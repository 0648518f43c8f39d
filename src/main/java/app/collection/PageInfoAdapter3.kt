package app.collection

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

object PageInfoAdapter3 : Adapter<CollectionPageInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("hasNextPage", "hasPreviousPage")

    /**
     * Both flags are required: a missing or null one throws rather than defaulting to false.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionPageInfo {
        var hasNextPage: Boolean? = null
        var hasPreviousPage: Boolean? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> hasNextPage = Adapters.boolean.fromJson(reader, customScalarAdapters)
                1 -> hasPreviousPage = Adapters.boolean.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return CollectionPageInfo(
            hasNextPage = hasNextPage!!,
            hasPreviousPage = hasPreviousPage!!
        )
    }

    /**
     * Writes both keys every time, in the order fromJson lists them, into the caller's open
     * object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionPageInfo) {
        writer.name("hasNextPage")
        Adapters.boolean.toJson(writer, customScalarAdapters, value.hasNextPage)
        writer.name("hasPreviousPage")
        Adapters.boolean.toJson(writer, customScalarAdapters, value.hasPreviousPage)
    }
}
