package app.graphql.adapter

import app.graphql.SearchAnnouncementCardQuery.SearchPageInfo
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object PageInfoAdapter12 : b_2<SearchPageInfo> {
  override fun b(reader: f_2, customScalarAdapters: k_2): SearchPageInfo
      {
    var __hasNextPage: Boolean? = null
    var __hasPreviousPage: Boolean? = null
    while (true) {
      when (reader.u1(RESPONSE_NAMES)) {
        0 -> __hasNextPage = d_2.f.b(reader, customScalarAdapters)
        1 -> __hasPreviousPage = d_2.f.b(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both flags are required. A missing one throws NullPointerException rather than defaulting to
    // false, so a partial page info never passes as having no further pages.
    return SearchPageInfo(
      hasNextPage = __hasNextPage!!,
      hasPreviousPage = __hasPreviousPage!!,
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: SearchPageInfo,
  ) {
    writer.y0("hasNextPage")
    d_2.f.a(writer, customScalarAdapters, value.hasNextPage)

    writer.y0("hasPreviousPage")
    d_2.f.a(writer, customScalarAdapters, value.hasPreviousPage)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "hasNextPage",
    "hasPreviousPage",
  )
}
