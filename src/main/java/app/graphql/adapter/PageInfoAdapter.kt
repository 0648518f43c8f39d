package app.graphql.adapter

import app.graphql.EventScheduleWithPresaleQuery.PageInfo

object PageInfoAdapter : w3.b_2<PageInfo> {
  private val fieldNames = listOf(
    "hasNextPage",
    "hasPreviousPage",
  )

  /**
   * Both flags must be present, and neither defaults to false. A missing one fails with
   * NullPointerException when PageInfo is built.
   */
  override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): PageInfo {
    var hasNextPage: Boolean? = null
    var hasPreviousPage: Boolean? = null
    loop@ while (true) {
      when (reader.u1(fieldNames)) {
        0 -> hasNextPage = w3.d_2.f.b(reader, customScalarAdapters)
        1 -> hasPreviousPage = w3.d_2.f.b(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return PageInfo(
      hasNextPage = hasNextPage!!,
      hasPreviousPage = hasPreviousPage!!,
    )
  }

  override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    value: PageInfo,
  ) {
    // Keys are written in the same order as fieldNames.
    writer.y0("hasNextPage")
    w3.d_2.f.a(writer, customScalarAdapters, value.hasNextPage)
    writer.y0("hasPreviousPage")
    w3.d_2.f.a(writer, customScalarAdapters, value.hasPreviousPage)
  }
}
