package app.graphql.adapter

import app.graphql.VenueEventDlcsQuery.CustomerDlc
import app.graphql.VenueEventDlcsQuery.DigitalContents
import app.graphql.VenueEventDlcsQuery.VenueDlcsData
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object CustomerDlcAdapter2 : b_2<VenueDlcsData> {
  override fun b(reader: f_2, customScalarAdapters: k_2):
      VenueDlcsData {
    var __digitalContents: DigitalContents? = null
    var __customerDlc: CustomerDlc? = null
    while (true) {
      when (reader.u1(RESPONSE_NAMES)) {
        0 -> __digitalContents =
            d_2.b(d_2.c(ItemsAdapter9, false)).b(reader,
                customScalarAdapters)
        1 -> __customerDlc =
            d_2.b(d_2.c(ItemListAdapter2, false)).b(reader,
                customScalarAdapters)
        else -> break
      }
    }
    // Both fields are optional. If neither key appears, the result holds two nulls instead of
    // failing.
    return VenueDlcsData(
      digitalContents = __digitalContents,
      customerDlc = __customerDlc,
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: VenueDlcsData,
  ) {
    // Each key is written through the same adapter chain that b uses to read it. Change read and
    // write together so the output still parses.
    writer.y0("digitalContents")
    d_2.b(d_2.c(ItemsAdapter9, false)).a(writer, customScalarAdapters,
        value.digitalContents)

    writer.y0("customerDlc")
    d_2.b(d_2.c(ItemListAdapter2, false)).a(writer, customScalarAdapters,
        value.customerDlc)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "digitalContents",
    "customerDlc",
  )
}
