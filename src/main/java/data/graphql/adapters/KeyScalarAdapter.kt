package data.graphql.adapters

import app.announcement.model.PollType

internal object KeyScalarAdapter : w3.b_2<PollType> {
  // Reads the value from its raw string.
  override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): PollType {
    // Null from the reader throws NullPointerException.
    val rawValue: String = reader.p()!!
    return PollType.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    `value`: PollType,
  ) {
    // Writes the value property.
    writer.Q0(value.value)
  }
}
