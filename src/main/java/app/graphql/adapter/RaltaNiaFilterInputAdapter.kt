package app.graphql.adapter

import app.graphql.SearchEventsByVenueWithPresaleQuery
import apollo.Adapter
import apollo.AnyAdapter
import apollo.CustomScalarAdapters
import apollo.IntAdapter
import apollo.NullableAnyAdapter
import apollo.NullableIntAdapter
import apollo.Optional
import apollo.present
import json.JsonReader
import json.JsonWriter

object RaltaNiaFilterInputAdapter : Adapter<SearchEventsByVenueWithPresaleQuery> {
    /**
     * These variables are only ever written, so reading them always throws.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchEventsByVenueWithPresaleQuery {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchEventsByVenueWithPresaleQuery
    ) {
        // venueId and regionId are always written.
        writer.name("venueId")
        AnyAdapter.toJson(writer, customScalarAdapters, value.venueId)
        writer.name("regionId")
        IntAdapter.toJson(writer, customScalarAdapters, value.regionId)
        
        // An absent optional is left out of the JSON entirely, while Present(null) writes an
        // explicit null. An unset value and a null value therefore produce different output.
        if (value.startDate is Optional.Present) {
            writer.name("startDate")
            present(NullableAnyAdapter).toJson(writer, customScalarAdapters, value.startDate)
        }
        if (value.endDate is Optional.Present) {
            writer.name("endDate")
            present(NullableAnyAdapter).toJson(writer, customScalarAdapters, value.endDate)
        }
        if (value.skip is Optional.Present) {
            writer.name("skip")
            present(NullableIntAdapter).toJson(writer, customScalarAdapters, value.skip)
        }
        if (value.take is Optional.Present) {
            writer.name("take")
            present(NullableIntAdapter).toJson(writer, customScalarAdapters, value.take)
        }
    }
}
