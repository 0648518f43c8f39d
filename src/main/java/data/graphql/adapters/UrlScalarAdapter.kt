package data.graphql.adapters

import app.announcement.model.RefundState

internal object UrlScalarAdapter : w3.b_2<RefundState> {
  // Reads the value from its raw string.
  override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): RefundState {
    // Throws NullPointerException if the reader yields null.
    val rawValue: String = reader.p()!!
    return RefundState.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    `value`: RefundState,
  ) {
    // Writes rawValue, not value.
    writer.Q0(value.rawValue)
  }
}
