/*
 * Maps CustomerEventQuery.Item to and from JSON through two untyped fields, id and venueId, both
 * passed through the Any adapters so they keep whatever JSON shape the server sends. id is
 * required, while venueId may be null.
 */
package app.graphql.adapter

import app.graphql.CustomerEventQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object IdVenueIdAdapter : Adapter<CustomerEventQuery.Item> {
  private val FIELD_NAMES = listOf(
    "id",
    "venueId"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CustomerEventQuery.Item {
    var id: Any? = null
    var venueId: Any? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
        // venueId goes through NullableAnyAdapter, so a JSON null is accepted here.
        1 -> venueId = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If no id key was read, id is still null and the !! throws NullPointerException instead of
    // building an Item.
    return CustomerEventQuery.Item(
      id = id!!,
      venueId = venueId
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CustomerEventQuery.Item) {
    writer.name("id")
    AnyAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("venueId")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.venueId)
  }
}
