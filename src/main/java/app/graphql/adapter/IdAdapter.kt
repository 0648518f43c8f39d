/*
 * Reads and writes the object of MarkDlcTriggerPartListenedMutation that carries one required id.
 * The id goes through AnyAdapter, so it may be any JSON value and is held as Any.
 * ListenTriggeredPartDlcAdapter wraps this adapter in obj() for its listen_triggered_part_dlc key.
 */
package app.graphql.adapter

import app.graphql.MarkDlcTriggerPartListenedMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * This is the nested result of listenTriggeredPartDlc and holds only id.
 */
object IdAdapter : Adapter<MarkDlcTriggerPartListenedMutation.Listen_triggered_part_dlc> {
  private val responseNames = listOf(
      "id"
      )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MarkDlcTriggerPartListenedMutation.Listen_triggered_part_dlc {
    var id: Any? = null
    while (true) {
      when (reader.selectName(responseNames)) {
        // Any selectName result other than 0 breaks the loop; with one key listed, 0 is the only
        // valid index.
        0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // id!! throws NullPointerException when the object ends without an id key, so an empty object
    // {} fails here.
    return MarkDlcTriggerPartListenedMutation.Listen_triggered_part_dlc(
      id = id!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: MarkDlcTriggerPartListenedMutation.Listen_triggered_part_dlc
  ) {
    writer.name("id")
    AnyAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
