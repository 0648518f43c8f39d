/*
 * Maps the JSON response of MarkDlcTriggerPartListenedMutation to its Data object and back. Its
 * one required key, listen_triggered_part_dlc, is passed to IdAdapter wrapped in obj(), which
 * handles the enclosing JSON object. There is no nullable() wrapper on either side.
 */
package app.graphql.adapter

import app.graphql.MarkDlcTriggerPartListenedMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object ListenTriggeredPartDlcAdapter : Adapter<MarkDlcTriggerPartListenedMutation.Data> {
  /**
   * The snake_case key is the JSON name and must match writer.name in toJson. The Kotlin property
   * is listenTriggeredPartDlc.
   */
  private val responseNames = listOf(
      "listen_triggered_part_dlc"
      )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MarkDlcTriggerPartListenedMutation.Data {
    var listenTriggeredPartDlc: MarkDlcTriggerPartListenedMutation.Listen_triggered_part_dlc? = null
    // The loop keeps reading while selectName returns 0 and breaks on any other value, such as the
    // end of the object.
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> listenTriggeredPartDlc =
            IdAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The !! makes a missing listenTriggeredPartDlc fail with NullPointerException instead of
    // yielding empty data.
    return MarkDlcTriggerPartListenedMutation.Data(
      listenTriggeredPartDlc = listenTriggeredPartDlc!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: MarkDlcTriggerPartListenedMutation.Data
  ) {
    writer.name("listen_triggered_part_dlc")
    IdAdapter.obj().toJson(writer, customScalarAdapters, value.listenTriggeredPartDlc)
  }
}
