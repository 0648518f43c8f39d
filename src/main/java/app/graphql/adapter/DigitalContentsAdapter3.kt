package app.graphql.adapter

import app.graphql.CustomerEventQuery.DigitalContents
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object DigitalContentsAdapter3 : b_2<DigitalContents> {
  override fun b(reader: f_2, customScalarAdapters: k_2):
      DigitalContents {
    var __items: List<IdVenueId?>? = null
    while (true) {
      when (reader.u1(RESPONSE_NAMES)) {
        0 -> __items =
            d_2.b(d_2.a(d_2.c(IdVenueIdAdapter,
                false))).b(reader, customScalarAdapters)
        else -> break
      }
    }
    // items may be absent and then stays null, so building DigitalContents never throws for a
    // missing field.
    return DigitalContents(
      items = __items,
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: DigitalContents,
  ) {
    // This mirrors the read chain for items, so keep both in step.
    writer.y0("items")
    d_2.b(d_2.a(d_2.c(IdVenueIdAdapter,
        false))).a(writer, customScalarAdapters, value.items)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "items",
  )
}
