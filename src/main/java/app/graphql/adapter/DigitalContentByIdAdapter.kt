package app.graphql.adapter

import app.graphql.DlcQuery.Data
import app.graphql.DlcQuery.DigitalContentById

object DigitalContentByIdAdapter : w3.b_2<Data> {
  private val fieldNames = listOf(
    "digitalContentById",
  )

  /**
   * digitalContentById may be absent or null. It has no !!, so Data is built with null rather than
   * throwing.
   */
  override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): Data {
    var digitalContentById: DigitalContentById? = null
    loop@ while (true) {
      when (reader.u1(fieldNames)) {
        0 -> digitalContentById =
            w3.d_2.b(w3.d_2.c(ObjectTypenameAdapter, true)).b(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return Data(
      digitalContentById = digitalContentById,
    )
  }

  override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    value: Data,
  ) {
    writer.y0("digitalContentById")
    w3.d_2.b(w3.d_2.c(ObjectTypenameAdapter, true)).a(writer, customScalarAdapters,
        value.digitalContentById)
  }
}
