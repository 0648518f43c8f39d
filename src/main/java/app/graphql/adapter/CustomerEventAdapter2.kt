package app.graphql.adapter

import app.graphql.CustomerEventQuery.Data
import app.graphql.CustomerEventQuery.DigitalContents
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object CustomerEventAdapter2 : b_2<Data> {
  override fun b(reader: f_2, customScalarAdapters: k_2): Data {
    var __items: List<TypedFragment?>? = null
    var __digitalContents: DigitalContents? = null
    while (true) {
      when (reader.u1(RESPONSE_NAMES)) {
        0 -> __items =
            d_2.a(d_2.c(TypedFragmentAdapter3,
                true)).b(reader, customScalarAdapters)
        1 -> __digitalContents =
            d_2.b(d_2.c(DigitalContentsAdapter3,
                false)).b(reader, customScalarAdapters)
        else -> break
      }
    }
    // items is required, and a missing items field throws NullPointerException. digitalContents
    // may stay null.
    return Data(
      items = __items!!,
      digitalContents = __digitalContents,
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: Data,
  ) {
    // The key written for items is "CustomerEvent", matching RESPONSE_NAMES, so that b can read
    // this output back.
    writer.y0("CustomerEvent")
    d_2.a(d_2.c(TypedFragmentAdapter3, true)).a(writer,
        customScalarAdapters, value.items)

    writer.y0("digitalContents")
    d_2.b(d_2.c(DigitalContentsAdapter3, false)).a(writer,
        customScalarAdapters, value.digitalContents)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "CustomerEvent",
    "digitalContents",
  )
}
