/*
 * Serializes the variables of EventScheduleWithPromotionQuery as JSON name/value pairs: externalId
 * and regionId always, then skip and take when present. fromJson always throws, so the adapter
 * only writes.
 */
package app.graphql.adapter

import app.graphql.EventScheduleWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object VenueExternalIdPageInputAdapter : Adapter<EventScheduleWithPromotionQuery> {
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventScheduleWithPromotionQuery) {
        writer.name("externalId")
        // externalId passes through AnyAdapter with no nullable wrapper, so it is written on every
        // call whatever its value.
        AnyAdapter.toJson(writer, customScalarAdapters, value.externalId)
        
        writer.name("regionId")
        IntAdapter.toJson(writer, customScalarAdapters, value.regionId)
        
        
        // skip and take are optional. Each key is written only when its value is a Optional.Present; any
        // other value leaves the key out entirely.
        if (value.skip is Optional.Present) {
            writer.name("skip")
            // For example, regionId = 3 with only take = Optional.Present(10) yields externalId,
            // then "regionId":3,"take":10, and no skip key.
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.skip)
        }
        
        if (value.take is Optional.Present) {
            writer.name("take")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.take)
        }
        
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventScheduleWithPromotionQuery {
        // No read path exists, so callers cannot deserialize these variables.
        throw IllegalStateException("Input type used in output position")
    }
}
