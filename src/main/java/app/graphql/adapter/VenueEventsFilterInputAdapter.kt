/*
 * Writes the variables of the venue-events search query as JSON for Apollo, and refuses to read
 * them back. The venueId and regionId fields are always written. The dates, skip and take are
 * written only when present, so an absent one leaves its key out of the request.
 */
package app.graphql.adapter

import app.graphql.SearchEventsByVenueWithPresaleQuery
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

object VenueEventsFilterInputAdapter : Adapter<SearchEventsByVenueWithPresaleQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchEventsByVenueWithPresaleQuery {
        // Input values only go out with a request, so parsing one from a response is an error.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchEventsByVenueWithPresaleQuery
    ) {
        writer.name("venueId")
        AnyAdapter.toJson(writer, customScalarAdapters, value.venueId)
        writer.name("regionId")
        IntAdapter.toJson(writer, customScalarAdapters, value.regionId)
        
        // A present value may still hold null. present() unwraps the Optional and writes that null
        // as JSON null, unlike an absent value, which writes no key.
        if (value.startDate is Optional.Present) {
            writer.name("startDate")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.startDate)
        }
        if (value.endDate is Optional.Present) {
            writer.name("endDate")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.endDate)
        }
        if (value.skip is Optional.Present) {
            writer.name("skip")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.skip)
        }
        if (value.take is Optional.Present) {
            writer.name("take")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.take)
        }
    }
}
