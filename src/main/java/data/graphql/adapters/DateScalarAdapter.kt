package data.graphql.adapters

import app.announcement.model.SaleStatus

internal object DateScalarAdapter : w3.b_2<SaleStatus> {
  // Reads the value from its raw string.
  override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): SaleStatus {
    // Throws NullPointerException when the reader returns null.
    val rawValue: String = reader.p()!!
    return SaleStatus.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    `value`: SaleStatus,
  ) {
    // Writes the rawValue property.
    writer.Q0(value.rawValue)
  }
}
