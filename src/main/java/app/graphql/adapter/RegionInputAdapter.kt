package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import apollo.Optional2
import app.graphql.CollectionByIdWithPresaleQuery
import json.JsonReader
import json.JsonWriter

/**
 * Writes the variables for the collection-with-presale query. It is input only, so fromJson always
 * throws.
 */
object RegionInputAdapter : Adapter<CollectionByIdWithPresaleQuery> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): CollectionByIdWithPresaleQuery {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CollectionByIdWithPresaleQuery
    ) {
        // id and regionId are required Ints and are always written, before the optional paging
        // values.
        writer.name("id")
        Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("regionId")
        Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.regionId)
        // skip and take are omitted when absent. Present(null) writes an explicit null.
        if (value.skip is Optional2.Present) {
            writer.name("skip")
            Adapters.optional(
                Adapters.NullableIntAdapter
            ).toJson(writer, customScalarAdapters, value.skip)
        }
        if (value.take is Optional2.Present) {
            writer.name("take")
            Adapters.optional(
                Adapters.NullableIntAdapter
            ).toJson(writer, customScalarAdapters, value.take)
        }
    }
}
