/*
 * Decodes and encodes the data payload that holds one optional digitalContentById object, and
 * hands that object's own fields to ObjectTypenameAdapter.
 */
package app.graphql.adapter

import app.graphql.DlcQuery.Data
import app.graphql.DlcQuery.DigitalContentById
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object DigitalContentByIdAdapter : Adapter<Data> {
  private val fieldNames = listOf(
    "digitalContentById",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
    var digitalContentById: DigitalContentById? = null
    loop@ while (true) {
      when (reader.selectName(fieldNames)) {
        // obj(true) buffers the nested object so the inner adapter can rewind over it, and
        // nullable() turns a JSON null into a null field instead of an error.
        0 -> digitalContentById =
            ObjectTypenameAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // There is no !! here, so a missing or null key leaves digitalContentById null in the result.
    return Data(
      digitalContentById = digitalContentById,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Data,
  ) {
    writer.name("digitalContentById")
    ObjectTypenameAdapter.obj(true).nullable().toJson(writer, customScalarAdapters,
        value.digitalContentById)
  }
}
