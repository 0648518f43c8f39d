/*
 * Converts the data of VenueEventDlcsQuery between JSON and its Data object, handing
 * digitalContents to ItemsAdapter9 and customerDlc to ItemListAdapter2. Reading takes keys in
 * whatever order they arrive. Writing emits both keys in a fixed order, with null for a missing
 * object.
 */
package app.graphql.adapter

import app.graphql.VenueEventDlcsQuery.CustomerDlc
import app.graphql.VenueEventDlcsQuery.DigitalContents
import app.graphql.VenueEventDlcsQuery.Data as VenueDlcsData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object CustomerDlcAdapter2 : Adapter<VenueDlcsData> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VenueDlcsData {
    var __digitalContents: DigitalContents? = null
    var __customerDlc: CustomerDlc? = null
    while (true) {
      // selectName gives the key's index in RESPONSE_NAMES, skipping keys that are not listed, and
      // the loop ends once the object has no more listed keys. The branch numbers must follow the
      // list order.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __digitalContents =
            ItemsAdapter9.obj().nullable().fromJson(reader,
                customScalarAdapters)
        1 -> __customerDlc =
            ItemListAdapter2.obj().nullable().fromJson(reader,
                customScalarAdapters)
        else -> break
      }
    }
    // Both fields stay null when their key is absent or null, so an empty object yields Data with
    // two null members.
    return VenueDlcsData(
      digitalContents = __digitalContents,
      customerDlc = __customerDlc,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: VenueDlcsData,
  ) {
    writer.name("digitalContents")
    ItemsAdapter9.obj().nullable().toJson(writer, customScalarAdapters,
        value.digitalContents)

    writer.name("customerDlc")
    ItemListAdapter2.obj().nullable().toJson(writer, customScalarAdapters,
        value.customerDlc)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "digitalContents",
    "customerDlc",
  )
}
