/*
 * Converts the top-level data of an EventDetailByIdQuery response between JSON and the Data class,
 * which holds one field, announcementDetails. Both directions hand that field to
 * EventDetailsAdapter2. The obj() wrapper handles the nested object's braces, and nullable() lets
 * a JSON null become a Kotlin null.
 */
package app.graphql.adapter

import app.graphql.EventDetailByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object AnnouncementAdapter : Adapter<EventDetailByIdQuery.Data> {
  private val RESPONSE_NAMES = listOf<String>(
    "announcementDetails"
  )

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      EventDetailByIdQuery.Data {
    // Stays null when the key never appears, and no !! check follows, so a missing key and an
    // explicit JSON null give the same result.
    var announcementDetails: EventDetailByIdQuery.AnnouncementDetails? = null

    while(true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        0 -> announcementDetails = EventDetailsAdapter2.obj().nullable()
            .fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return EventDetailByIdQuery.Data(
      announcementDetails = announcementDetails
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: EventDetailByIdQuery.Data
  ) {
    writer.name("announcementDetails")
    EventDetailsAdapter2.obj().nullable().toJson(writer, customScalarAdapters,
        value.announcementDetails)
  }
}
