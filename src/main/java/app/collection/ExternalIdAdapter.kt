/*
 * Maps an object holding one string, external_id, to CustomerEvent.Place and back. VenueAdapter
 * reads a list of these for its places field, and obj() supplies the braces around each element.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import java.io.IOException

public object ExternalIdAdapter : Adapter<CustomerEvent.Place> {
  private val FIELD_NAMES = listOf("external_id")

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CustomerEvent.Place {
    var externalId: String? = null
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> externalId = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // external_id is required: if it is absent, externalId!! throws NullPointerException.
    return CustomerEvent.Place(
      externalId = externalId!!
    )
  }

  @Throws(IOException::class)
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CustomerEvent.Place,
  ) {
    // Only external_id is written, so a Place round-trips as a one-field object.
    writer.name("external_id")
    StringAdapter.toJson(writer, customScalarAdapters, value.externalId)
  }
}
