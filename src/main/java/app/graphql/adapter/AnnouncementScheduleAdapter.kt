/*
 * Converts the top-level data of EventScheduleWithPresaleQuery between JSON and its Data object,
 * which holds one nullable field, announcementSchedule. fromJson and toJson both hand that field
 * to PagedItemsAdapter wrapped in obj() and nullable(). A JSON null therefore becomes a null
 * field, and a null field is written back as null.
 */
package app.graphql.adapter

import app.graphql.EventScheduleWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object AnnouncementScheduleAdapter : Adapter<EventScheduleWithPresaleQuery.Data> {
  /**
   * Each key's position in this list is the index that selectName returns. It must stay in step
   * with the branch numbers in fromJson.
   */
  private val responseNames = listOf(
      "announcementSchedule"
      )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      EventScheduleWithPresaleQuery.Data {
    // There is no !! on this value, so a response without the key still builds Data, with
    // announcementSchedule left null.
    var announcementSchedule: EventScheduleWithPresaleQuery.AnnouncementSchedule? = null
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> announcementSchedule =
            PagedItemsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return EventScheduleWithPresaleQuery.Data(
      announcementSchedule = announcementSchedule
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: EventScheduleWithPresaleQuery.Data
  ) {
    // The key is always written, even when the value is null.
    writer.name("announcementSchedule")
    PagedItemsAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.announcementSchedule)
  }
}
