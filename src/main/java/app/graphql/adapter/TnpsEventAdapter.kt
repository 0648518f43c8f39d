package app.graphql.adapter

import app.graphql.ReviewContentQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object TnpsEventAdapter : Adapter<ReviewContentQuery.Tnps> {
  /**
   * Order must match the indexes in the branches below: 0 tnpsId, 1 eventId, 2 event.
   */
  private val RESPONSE_NAMES = listOf("tnps_id", "event_id", "event")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReviewContentQuery.Tnps {
    var tnpsId: String? = null
    var eventId: Any? = null
    var event: ReviewContentQuery.Event? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> tnpsId = StringAdapter.fromJson(reader, customScalarAdapters)
        // eventId is read as an untyped value, but it is still required on return.
        1 -> eventId = AnyAdapter.fromJson(reader, customScalarAdapters)
        2 -> event = AnnouncementAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // tnpsId and eventId throw NullPointerException when missing; event may stay null.
    return ReviewContentQuery.Tnps(
      tnpsId = tnpsId!!,
      eventId = eventId!!,
      event = event
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReviewContentQuery.Tnps) {
    writer.name("tnps_id")
    StringAdapter.toJson(writer, customScalarAdapters, value.tnpsId)

    writer.name("event_id")
    AnyAdapter.toJson(writer, customScalarAdapters, value.eventId)

    writer.name("event")
    AnnouncementAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.event)
  }
}
