package data.graphql.adapters

import app.announcement.model.AppTnpsType

internal object SlugScalarAdapter : w3.b_2<AppTnpsType> {
  // Reads the value from its raw string.
  override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): AppTnpsType {
    // Fails with NullPointerException when the reader returns null.
    val rawValue: String = reader.p()!!
    return AppTnpsType.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    `value`: AppTnpsType,
  ) {
    // Writes the value property.
    writer.Q0(value.value)
  }
}
