package data.graphql.adapters

import app.announcement.model.MediaType

internal object LabelScalarAdapter : w3.b_2<MediaType> {
  // Reads the value from its raw string.
  override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): MediaType {
    // Fails with NullPointerException on a null raw string.
    val rawValue: String = reader.p()!!
    return MediaType.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    `value`: MediaType,
  ) {
    // Writes the value property.
    writer.Q0(value.value)
  }
}
