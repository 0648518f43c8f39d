/*
 * Converts the top-level data of VenueScheduleWithPromotionQuery between JSON and its Data class.
 * The class has a single nullable venueSchedule field, which ItemsPageAdapter handles.
 */
package app.graphql.adapter

import app.graphql.VenueScheduleWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object VenueScheduleAdapter3 : Adapter<VenueScheduleWithPromotionQuery.Data> {
    private val RESPONSE_NAMES = listOf(
        "venueSchedule"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VenueScheduleWithPromotionQuery.Data {
        var venueSchedule: VenueScheduleWithPromotionQuery.VenueSchedule? = null

        // The loop keeps reading until selectName finds no further matching field. A response
        // without venueSchedule leaves the field null instead of failing.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> venueSchedule = ItemsPageAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return VenueScheduleWithPromotionQuery.Data(
                venueSchedule = venueSchedule
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VenueScheduleWithPromotionQuery.Data) {
        writer.name("venueSchedule")
        // A null venueSchedule is still written under its key as JSON null, so the output always
        // contains this key.
        ItemsPageAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.venueSchedule)
    }
}
