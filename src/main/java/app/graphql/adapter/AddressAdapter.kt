/*
 * Converts the venue object of EventDetailByIdWithPresaleQuery between JSON and a Venue value with
 * four required fields. fromJson matches each field name against RESPONSE_NAMES with selectName,
 * fills one local per field, then builds Venue from them. toJson writes the same four names back
 * in the order of that list.
 */
package app.graphql.adapter

import app.graphql.EventDetailByIdWithPresaleQuery
import app.graphql.EventDetailByIdWithPresaleQuery.Venue
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AddressAdapter : Adapter<EventDetailByIdWithPresaleQuery.Venue> {
  /**
   * Each position in this list is a branch number in fromJson, so reordering or inserting a name
   * changes which adapter reads which field.
   */
  private val RESPONSE_NAMES = listOf("address", "id", "imageUrl", "title")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventDetailByIdWithPresaleQuery.Venue {
    var address: String? = null
    var id: Int? = null
    var imageUrl: String? = null
    var title: String? = null

    // Reads one field per pass. A repeated name overwrites the earlier value, and any selectName
    // result other than 0 to 3 ends the loop.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> address = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> id = IntAdapter.fromJson(reader, customScalarAdapters)
        2 -> imageUrl = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Every field is required: a name that never appeared leaves its local null, so the !! throws
    // NullPointerException instead of building a Venue.
    return Venue(
      address = address!!,
      id = id!!,
      imageUrl = imageUrl!!,
      title = title!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventDetailByIdWithPresaleQuery.Venue) {
    writer.name("address")
    StringAdapter.toJson(writer, customScalarAdapters, value.address)

    writer.name("id")
    IntAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("imageUrl")
    StringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)

    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
  }
}
