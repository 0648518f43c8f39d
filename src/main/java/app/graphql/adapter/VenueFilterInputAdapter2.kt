/*
 * Serializes the variables of the venue schedule query into JSON, and only in that direction,
 * because fromJson refuses to run. The three required variables are always written. from, to, skip
 * and take are wrapped in Optional and are only written when present, which lets a caller tell
 * apart leaving a variable out and sending it as null.
 */
package app.graphql.adapter

import app.graphql.VenueScheduleWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

internal object VenueFilterInputAdapter2 : Adapter<VenueScheduleWithPromotionQuery> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): VenueScheduleWithPromotionQuery {
        // This adapter only produces variable JSON, so any attempt to read a value back fails with
        // IllegalStateException.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: VenueScheduleWithPromotionQuery
    ) {
        // venueAlias, venueKindAlias and regionId are plain values and are written on every call.
        writer.name("venueAlias")
        StringAdapter.toJson(writer, customScalarAdapters, value.venueAlias)
        writer.name("venueKindAlias")
        StringAdapter.toJson(writer, customScalarAdapters, value.venueKindAlias)
        writer.name("regionId")
        IntAdapter.toJson(writer, customScalarAdapters, value.regionId)
        // If from is Optional.Absent, neither the name nor a value is written, so the key is left
        // out of the JSON entirely.
        if (value.from is Optional.Present) {
            writer.name("from")
            // present() unwraps the Optional.Present before handing its content to
            // NullableAnyAdapter, so Present(null) is written as "from": null.
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.from)
        }
        if (value.to is Optional.Present) {
            writer.name("to")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.to)
        }
        if (value.skip is Optional.Present) {
            writer.name("skip")
            // For example, skip = Optional.Present(20) writes "skip": 20, while Optional.Absent
            // writes no "skip" key.
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.skip)
        }
        if (value.take is Optional.Present) {
            writer.name("take")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.take)
        }
    }
}
