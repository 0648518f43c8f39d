package data.graphql.adapters

import app.announcement.model.SortOperation

public object CurrencyScalarAdapter : w3.b_2<SortOperation> {
  // Reads the value from its raw string.
  public override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): SortOperation {
    // Throws NullPointerException if the reader yields null.
    val rawValue: String = reader.p()!!
    return SortOperation.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  public override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    `value`: SortOperation,
  ) {
    // Writes rawValue, the same string form read back by b.
    writer.Q0(value.rawValue)
  }
}
