/*
 * Serializes the variables of a venue search in SearchEventsByVenueQuery as JSON name/value pairs:
 * venueId and regionId, then an optional date range and paging window. Values are only written,
 * and fromJson throws on any call.
 */
package app.graphql.adapter

import app.graphql.SearchEventsByVenueQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object VenueScheduleFilterAdapter : Adapter<SearchEventsByVenueQuery> {
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchEventsByVenueQuery) {
        // venueId and regionId are always written. Each later field is written only when it is a
        // Optional.Present.
        writer.name("venueId")
        // venueId is untyped and goes through AnyAdapter without a nullable wrapper.
        AnyAdapter.toJson(writer, customScalarAdapters, value.venueId)
        
        writer.name("regionId")
        IntAdapter.toJson(writer, customScalarAdapters, value.regionId)
        
        
        if (value.startDate is Optional.Present) {
            writer.name("startDate")
            // startDate and endDate are untyped. NullableAnyAdapter writes the held value, and
            // Optional.Present(null) gives "startDate":null rather than leaving out the key.
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.startDate)
        }
        
        if (value.endDate is Optional.Present) {
            writer.name("endDate")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.endDate)
        }
        
        if (value.skip is Optional.Present) {
            writer.name("skip")
            // For example, with startDate and skip Absent and endDate and take Present, the output
            // is venueId, regionId, endDate, take. Key order always follows the order of these
            // blocks.
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.skip)
        }
        
        if (value.take is Optional.Present) {
            writer.name("take")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.take)
        }
        
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchEventsByVenueQuery {
        throw IllegalStateException("Input type used in output position")
    }
}
