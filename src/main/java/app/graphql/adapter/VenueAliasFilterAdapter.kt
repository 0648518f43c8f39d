/*
 * Serializes the variables of VenueScheduleWithPresaleQuery as JSON name/value pairs. Three
 * required values, venueAlias, venueKindAlias and regionId, come first, followed by optional date
 * bounds and paging values. Reading variables back is not supported.
 */
package app.graphql.adapter

import app.graphql.VenueScheduleWithPresaleQuery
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

object VenueAliasFilterAdapter : Adapter<VenueScheduleWithPresaleQuery> {
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VenueScheduleWithPresaleQuery) {
        writer.name("venueAlias")
        // The required strings and the Int regionId use non-nullable adapters, so each of these
        // keys is written on every call.
        StringAdapter.toJson(writer, customScalarAdapters, value.venueAlias)
        
        writer.name("venueKindAlias")
        StringAdapter.toJson(writer, customScalarAdapters, value.venueKindAlias)
        
        writer.name("regionId")
        IntAdapter.toJson(writer, customScalarAdapters, value.regionId)
        
        
        // from, to, skip and take each appear only when the value is a Optional.Present. Any other value
        // omits the key.
        if (value.from is Optional.Present) {
            writer.name("from")
            // from and to are untyped. NullableAnyAdapter writes whatever value the Optional
            // holds, and Optional.Present(null) produces a JSON null.
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.from)
        }
        
        if (value.to is Optional.Present) {
            writer.name("to")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.to)
        }
        
        if (value.skip is Optional.Present) {
            writer.name("skip")
            // For example, skip = Optional.Present(0) and take = Optional.Present(50) add
            // "skip":0,"take":50. Zero is still written, because the check tests for Present and
            // not for the number.
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.skip)
        }
        
        if (value.take is Optional.Present) {
            writer.name("take")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.take)
        }
        
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VenueScheduleWithPresaleQuery {
        // Every call fails, so this adapter can only be used for writing.
        throw IllegalStateException("Input type used in output position")
    }
}
