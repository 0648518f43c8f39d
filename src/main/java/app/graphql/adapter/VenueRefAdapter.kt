/*
 * Converts one item of EventsVenuesQuery between JSON and Item. It holds a required id and an
 * optional venueId, both kept as raw values of any JSON type.
 */
package app.graphql.adapter

import app.graphql.EventsVenuesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object VenueRefAdapter : Adapter<EventsVenuesQuery.Item> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      EventsVenuesQuery.Item {
    var _id: Any? = null
    var _venueId: Any? = null

    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> _id = AnyAdapter.fromJson(reader, customScalarAdapters)
        // NullableAnyAdapter accepts a JSON null for venueId, whereas id is read with AnyAdapter
        // and then forced with !!.
        1 -> _venueId = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Only id is required. An item like {"id": "v1"} builds Item(id = "v1", venueId = null), but
    // one without id throws at !!.
    return EventsVenuesQuery.Item(id = _id!!, venueId = _venueId)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: EventsVenuesQuery.Item) {
    writer.name("id")
    AnyAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("venueId")
    // venueId is written even when null, producing "venueId": null.
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.venueId)
  }

  private val FIELD_NAMES: List<String> = listOf(
    "id",
    "venueId"
  )
}
