package app.graphql.adapter

import app.graphql.MarkDlcTriggerPartListenedMutation
import A3.f_2
import A3.g_2
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * This is the nested result of listen_triggered_part_dlc and holds only id.
 */
object IdAdapter : b_2<MarkDlcTriggerPartListenedMutation.ListenTriggeredPartDlc> {
  private val responseNames = listOf(
      "id"
      )

  override fun b(reader: f_2, customScalarAdapters: k_2):
      MarkDlcTriggerPartListenedMutation.ListenTriggeredPartDlc {
    var id: Any? = null
    while (true) {
      when (reader.u1(responseNames)) {
        0 -> id = d_2.g.b(reader, customScalarAdapters)
        else -> break
      }
    }
    // id is required. If it is absent, !! throws NullPointerException rather than building the
    // object.
    return MarkDlcTriggerPartListenedMutation.ListenTriggeredPartDlc(
      id = id!!
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: MarkDlcTriggerPartListenedMutation.ListenTriggeredPartDlc
  ) {
    writer.y0("id")
    d_2.g.a(writer, customScalarAdapters, value.id)
  }
}
