/*
 * Converts the top-level data of VenueScheduleQuery between JSON and its Data object. Its one
 * nullable field, venueSchedule, is read and written by PagedItemsAdapter2 wrapped in obj() and
 * nullable(). A missing key and a JSON null both leave venueSchedule null.
 */
package app.graphql.adapter

import app.graphql.VenueScheduleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object VenueScheduleAdapter : Adapter<VenueScheduleQuery.Data> {
  private val responseNames = listOf(
      "venueSchedule"
      )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VenueScheduleQuery.Data {
    var venueSchedule: VenueScheduleQuery.VenueSchedule? = null
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> venueSchedule =
            PagedItemsAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return VenueScheduleQuery.Data(
      venueSchedule = venueSchedule
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: VenueScheduleQuery.Data
  ) {
    // toJson always writes the key, so a null venueSchedule comes out as "venueSchedule": null
    // rather than being left out.
    writer.name("venueSchedule")
    PagedItemsAdapter2.obj().nullable().toJson(writer,
        customScalarAdapters, value.venueSchedule)
  }
}
