/*
 * Reads and writes Announcement.Category, whose only field is an Int id. fromJson loops until
 * selectName stops matching "id".
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object CategoryAdapter : Adapter<Announcement.Category> {
  private val FIELD_NAMES = listOf("id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Announcement.Category {
    var id: Int? = null

    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = IntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The id is required, and !! throws NullPointerException when the field was absent.
    return Announcement.Category(
      id = id!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Announcement.Category) {
    writer.name("id")
    IntAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
