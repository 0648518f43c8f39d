package data.graphql.adapters

import app.announcement.model.IssueRefundStatus

internal object HandleScalarAdapter : w3.b_2<IssueRefundStatus> {
  // Reads the value from its raw string.
  override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): IssueRefundStatus {
    // Throws NullPointerException if the reader yields null.
    val rawValue: String = reader.p()!!
    return IssueRefundStatus.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    `value`: IssueRefundStatus,
  ) {
    // Writes the value property back.
    writer.Q0(value.value)
  }
}
