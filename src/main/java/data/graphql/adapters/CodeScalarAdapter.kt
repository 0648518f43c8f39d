package data.graphql.adapters

import app.announcement.model.FilterDisplayType

internal object CodeScalarAdapter : w3.b_2<FilterDisplayType> {
  // Reads the value from its raw string.
  override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): FilterDisplayType {
    // A null raw string throws NullPointerException before fromRawValue is called.
    val rawValue: String = reader.p()!!
    return FilterDisplayType.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    `value`: FilterDisplayType,
  ) {
    // Writes the value property.
    writer.Q0(value.value)
  }
}
