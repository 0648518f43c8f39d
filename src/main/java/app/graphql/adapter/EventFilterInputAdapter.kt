/*
 * Writes the variables of SearchEventsByVenueWithPromotionQuery as name/value pairs into a JSON
 * object the caller has already opened; reading them is refused.
 */
package app.graphql.adapter

import app.graphql.SearchEventsByVenueWithPromotionQuery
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

@Suppress("DEPRECATION")
object EventFilterInputAdapter : Adapter<SearchEventsByVenueWithPromotionQuery> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): SearchEventsByVenueWithPromotionQuery {
        // Parsing is rejected outright, so this adapter must never be used to read a response.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchEventsByVenueWithPromotionQuery,
    ) {
        // venueId and regionId are always written. The four optional fields below are emitted only
        // when their value is a Optional.Present, and any other value leaves the key out.
        writer.name("venueId")
        AnyAdapter.toJson(writer, customScalarAdapters, value.venueId)
        writer.name("regionId")
        IntAdapter.toJson(writer, customScalarAdapters, value.regionId)
        if (value.startDate is Optional.Present) {
            writer.name("startDate")
            // present() unwraps the Optional.Present and hands its inner value to
            // NullableAnyAdapter, so Optional.Present(null) writes an explicit JSON null, which
            // the server receives differently from a missing startDate key.
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.startDate)
        }
        if (value.endDate is Optional.Present) {
            writer.name("endDate")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.endDate)
        }
        if (value.skip is Optional.Present) {
            writer.name("skip")
            // For example, skip = Optional.Present(20) writes "skip": 20, while a take that is not
            // Present produces no take key at all.
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.skip)
        }
        if (value.take is Optional.Present) {
            writer.name("take")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.take)
        }
    }
}
