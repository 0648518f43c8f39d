package app.graphql.adapter

import app.graphql.VenueScheduleQuery.PageInfo

object HasNextPageAdapter : w3.b_2<PageInfo> {
  private val fieldNames = listOf(
    "hasNextPage",
  )

  /**
   * This PageInfo carries only hasNextPage. The field is required, so its absence throws
   * NullPointerException.
   */
  override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): PageInfo {
    var hasNextPage: Boolean? = null
    loop@ while (true) {
      when (reader.u1(fieldNames)) {
        0 -> hasNextPage = w3.d_2.f.b(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return PageInfo(
      hasNextPage = hasNextPage!!,
    )
  }

  override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    value: PageInfo,
  ) {
    writer.y0("hasNextPage")
    w3.d_2.f.a(writer, customScalarAdapters, value.hasNextPage)
  }
}
