/*
 * Maps an object with one integer id to CustomerEvent.Category and back. AnnouncementAdapter uses
 * it for its category field through obj().nullable().
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import java.io.IOException

public object IdAdapter : Adapter<CustomerEvent.Category> {
  private val FIELD_NAMES = listOf("id")

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CustomerEvent.Category {
    var id: Int? = null
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = IntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // id is required: if it is absent, id!! throws NullPointerException. A category that is null
    // as a whole is handled by nullable() before this method runs.
    return CustomerEvent.Category(
      id = id!!
    )
  }

  @Throws(IOException::class)
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CustomerEvent.Category,
  ) {
    writer.name("id")
    IntAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
