/*
 * Writes the variables of EventScheduleWithPresaleQuery to JSON. It only serializes, and reading
 * one back is rejected with an IllegalStateException. externalId and regionId are always written,
 * while skip and take are written only when set.
 */
package app.graphql.adapter

import app.graphql.EventScheduleWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object PagingInputAdapter: Adapter<EventScheduleWithPresaleQuery> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): EventScheduleWithPresaleQuery {
        throw kotlin.IllegalStateException("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: EventScheduleWithPresaleQuery,
    ) {
        writer.name("externalId")
        AnyAdapter.toJson(writer, customScalarAdapters, value.externalId)
        writer.name("regionId")
        IntAdapter.toJson(writer, customScalarAdapters, value.regionId)
        // Optional.Absent leaves the key out entirely, while Optional.Present(null) still writes
        // "skip": null. For Present(20), the present() wrapper unwraps the value and writes
        // "skip": 20.
        if(value.skip is Optional.Present) {
            writer.name("skip")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.skip)
        }
        // take follows the same rule as skip: an absent value leaves the key out.
        if(value.take is Optional.Present) {
            writer.name("take")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.take)
        }
    }
}
