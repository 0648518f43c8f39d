/*
 * Reads and writes CustomerEventQuery's DigitalContents, whose single field items is an optional
 * list of objects handled element by element by IdVenueIdAdapter.
 */
package app.graphql.adapter

import app.graphql.CustomerEventQuery.DigitalContents
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object DigitalContentsAdapter3 : Adapter<DigitalContents> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DigitalContents {
    var __items: List<app.graphql.CustomerEventQuery.Item>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The adapter chain applies outside in: nullable() accepts a JSON null for the whole list,
        // list() walks the array, and obj() parses each element, which has no nullable() of its
        // own.
        0 -> __items =
            IdVenueIdAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // An absent items key leaves the list null, which DigitalContents accepts.
    return DigitalContents(
      items = __items,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: DigitalContents,
  ) {
    writer.name("items")
    IdVenueIdAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.items)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "items",
  )
}
