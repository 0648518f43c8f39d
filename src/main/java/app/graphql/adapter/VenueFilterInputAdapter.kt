/*
 * Writes the variables of VenueScheduleQuery to JSON and rejects reading them back with an
 * IllegalStateException. venueAlias, venueKindAlias and regionId are always written. The optional
 * from, to, skip and take are checked one by one and written only when present.
 */
package app.graphql.adapter

import app.graphql.VenueScheduleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object VenueFilterInputAdapter: Adapter<VenueScheduleQuery> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): VenueScheduleQuery {
        throw kotlin.IllegalStateException("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: VenueScheduleQuery,
    ) {
        writer.name("venueAlias")
        StringAdapter.toJson(writer, customScalarAdapters, value.venueAlias)
        writer.name("venueKindAlias")
        StringAdapter.toJson(writer, customScalarAdapters, value.venueKindAlias)
        writer.name("regionId")
        IntAdapter.toJson(writer, customScalarAdapters, value.regionId)
        // Optional.Absent leaves the key out, while Optional.Present(null) writes an explicit
        // null. from and to go through NullableAnyAdapter, so the wrapped value is written as
        // whatever JSON value it holds, with no custom scalar step.
        if(value.from is Optional.Present) {
            writer.name("from")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.from)
        }
        if(value.to is Optional.Present) {
            writer.name("to")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.to)
        }
        // skip and take use NullableIntAdapter, so Present(0) writes "skip": 0 and Present(null)
        // writes "skip": null.
        if(value.skip is Optional.Present) {
            writer.name("skip")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.skip)
        }
        if(value.take is Optional.Present) {
            writer.name("take")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.take)
        }
    }
}
