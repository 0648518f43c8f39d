package app.graphql.adapter

import app.graphql.MarkDlcTriggerPartListenedMutation
import A3.f_2
import A3.g_2
import w3.b_2
import w3.d_2
import w3.k_2

object ListenTriggeredPartDlcAdapter : b_2<MarkDlcTriggerPartListenedMutation.Data> {
  private val responseNames = listOf(
      "listen_triggered_part_dlc"
      )

  override fun b(reader: f_2, customScalarAdapters: k_2):
      MarkDlcTriggerPartListenedMutation.Data {
    var listenTriggeredPartDlc: MarkDlcTriggerPartListenedMutation.ListenTriggeredPartDlc? = null
    // Each pass handles one field. Index 0 matches the sole entry in responseNames, and any other
    // index ends the loop.
    while (true) {
      when (reader.u1(responseNames)) {
        0 -> listenTriggeredPartDlc =
            d_2.d(IdAdapter, false, 1, null).b(reader, customScalarAdapters)
        else -> break
      }
    }
    // The !! makes a missing listen_triggered_part_dlc fail with NullPointerException instead of
    // yielding empty data.
    return MarkDlcTriggerPartListenedMutation.Data(
      listenTriggeredPartDlc = listenTriggeredPartDlc!!
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: MarkDlcTriggerPartListenedMutation.Data
  ) {
    writer.y0("listen_triggered_part_dlc")
    d_2.d(IdAdapter, false, 1, null).a(writer, customScalarAdapters, value.listenTriggeredPartDlc)
  }
}
