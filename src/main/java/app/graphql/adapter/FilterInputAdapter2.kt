package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import apollo.Optional2
import app.graphql.SearchAnnouncementCardQuery
import data.graphql.adapters.FilterInputAdapter
import data.graphql.adapters.OperationInputAdapter
import json.JsonReader
import json.JsonWriter

/**
 * Writes the search query's variables. Reading is never supported, so fromJson always throws.
 */
object FilterInputAdapter2 : Adapter<SearchAnnouncementCardQuery> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): SearchAnnouncementCardQuery {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchAnnouncementCardQuery
    ) {
        // filters is always written, and its entries are not nullable.
        writer.name("filters")
        Adapters.list(
            Adapters.obj(FilterInputAdapter)
        ).toJson(writer, customScalarAdapters, value.filters)
        // Each optional is written only when it is Present. An absent value leaves the key out,
        // while Present(null) writes an explicit null.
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
        // sorting may be Present with a null object, which is written as null rather than omitted.
        if (value.sorting is Optional2.Present) {
            writer.name("sorting")
            Adapters.optional(
                Adapters.nullable(
                    Adapters.obj(OperationInputAdapter)
                )
            ).toJson(writer, customScalarAdapters, value.sorting)
        }
    }
}
