package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import apollo.Optional2
import app.graphql.EventScheduleWithPresaleQuery
import json.JsonReader
import json.JsonWriter

/**
 * Serializes the query's variables only. decode always throws because these are never read back
 * from a response.
 */
object PagingInputAdapter: Adapter<EventScheduleWithPresaleQuery> {
    override fun decode(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): EventScheduleWithPresaleQuery {
        throw kotlin.IllegalStateException("Input type used in output position")
    }

    override fun encode(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: EventScheduleWithPresaleQuery,
    ) {
        writer.name("externalId")
        Adapters.anyAdapter.encode(writer, customScalarAdapters, value.externalId)
        writer.name("regionId")
        Adapters.regionIdAdapter.encode(writer, customScalarAdapters, value.regionId)
        // skip and take are written only when Present. Otherwise the name is left out entirely
        // rather than sent as null.
        if(value.skip is Optional2.Present) {
            writer.name("skip")
            Adapters.optional(Adapters.intAdapter).encode(writer, customScalarAdapters, value.skip)
        }
        if(value.take is Optional2.Present) {
            writer.name("take")
            Adapters.optional(Adapters.intAdapter).encode(writer, customScalarAdapters, value.take)
        }
    }
}
