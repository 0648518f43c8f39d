package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import apollo.Optional2
import app.graphql.VenueScheduleQuery
import json.JsonReader
import json.JsonWriter

/**
 * Writes the query's variables. decode always throws because this type is never read from a
 * response.
 */
object VenueFilterInputAdapter: Adapter<VenueScheduleQuery> {
    override fun decode(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): VenueScheduleQuery {
        throw kotlin.IllegalStateException("Input type used in output position")
    }

    override fun encode(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: VenueScheduleQuery,
    ) {
        // venueAlias, venueKindAlias and regionId are always written.
        writer.name("venueAlias")
        Adapters.stringAdapter.encode(writer, customScalarAdapters, value.venueAlias)
        writer.name("venueKindAlias")
        Adapters.stringAdapter.encode(writer, customScalarAdapters, value.venueKindAlias)
        writer.name("regionId")
        Adapters.regionIdAdapter.encode(writer, customScalarAdapters, value.regionId)
        // from, to, skip and take are each written only when Present. An absent one leaves its
        // name out entirely, so it is not sent as null.
        if(value.from is Optional2.Present) {
            writer.name("from")
            Adapters.optional(Adapters.dateTimeAdapter).encode(writer, customScalarAdapters, value.from)
        }
        if(value.to is Optional2.Present) {
            writer.name("to")
            Adapters.optional(Adapters.dateTimeAdapter).encode(writer, customScalarAdapters, value.to)
        }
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
