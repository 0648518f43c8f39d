/*
 * Converts CustomerEventQuery's Data between JSON and objects. The response key CustomerEvent
 * becomes the items list, and digitalContents is handed to DigitalContentsAdapter3. obj(true)
 * buffers each list element before TypedFragmentAdapter3 reads it.
 */
package app.graphql.adapter

import app.graphql.CustomerEventQuery
import app.graphql.CustomerEventQuery.Data
import app.graphql.CustomerEventQuery.DigitalContents
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object CustomerEventAdapter2 : Adapter<Data> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
    var __items: List<CustomerEventQuery.CustomerEvent>? = null
    var __digitalContents: DigitalContents? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __items =
            TypedFragmentAdapter3.obj(true).list().fromJson(reader, customScalarAdapters)
        1 -> __digitalContents =
            DigitalContentsAdapter3.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // items is required: if the CustomerEvent key never appeared, !! throws instead of building
    // Data. digitalContents may stay null.
    return Data(
      items = __items!!,
      digitalContents = __digitalContents,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Data,
  ) {
    // The key written is the response name CustomerEvent, not the property name items, so the
    // output matches what fromJson looks up.
    writer.name("CustomerEvent")
    TypedFragmentAdapter3.obj(true).list().toJson(writer,
        customScalarAdapters, value.items)

    writer.name("digitalContents")
    DigitalContentsAdapter3.obj().nullable().toJson(writer,
        customScalarAdapters, value.digitalContents)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "CustomerEvent",
    "digitalContents",
  )
}
