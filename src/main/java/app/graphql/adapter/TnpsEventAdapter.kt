package app.graphql.adapter

import app.graphql.ReviewContentQuery
import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

object TnpsEventAdapter : Adapter<ReviewContentQuery.Tnps> {
  /**
   * Order must match the indexes in the branches below: 0 tnps_id, 1 event_id, 2 event.
   */
  private val RESPONSE_NAMES = listOf("tnps_id", "event_id", "event")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReviewContentQuery.Tnps {
    var tnps_id: String? = null
    var event_id: Any? = null
    var event: ReviewContentQuery.Event? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> tnps_id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        // event_id is read as an untyped value, but it is still required on return.
        1 -> event_id = Adapters.AnyAdapter.fromJson(reader, customScalarAdapters)
        2 -> event = Adapters.Nullable(Adapters.Obj(AnnouncementAdapter2)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // tnps_id and event_id throw NullPointerException when missing; event may stay null.
    return ReviewContentQuery.Tnps(
      tnps_id = tnps_id!!,
      event_id = event_id!!,
      event = event
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReviewContentQuery.Tnps) {
    writer.name("tnps_id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.tnps_id)

    writer.name("event_id")
    Adapters.AnyAdapter.toJson(writer, customScalarAdapters, value.event_id)

    writer.name("event")
    Adapters.Nullable(Adapters.Obj(AnnouncementAdapter2)).toJson(writer, customScalarAdapters, value.event)
  }
}
