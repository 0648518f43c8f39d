package data.graphql.adapters

import model2.RefundStatus

internal object IdScalarAdapter : w3.b_2<RefundStatus> {
  // Reads the value from its raw string.
  override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): RefundStatus {
    // Fails with NullPointerException on a null raw string.
    val rawValue: String = reader.p()!!
    return RefundStatus.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    `value`: RefundStatus,
  ) {
    // Writes the rawValue property.
    writer.Q0(value.rawValue)
  }
}
