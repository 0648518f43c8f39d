package data.graphql.adapters

import app.announcement.model.Platform2

public object NameScalarAdapter : w3.b_2<Platform2> {
  // Reads the value from its raw string.
  public override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): Platform2 {
    // Throws NullPointerException when the reader returns null.
    val rawValue: String = reader.p()!!
    return Platform2.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  public override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    `value`: Platform2,
  ) {
    // Writes the value property.
    writer.Q0(value.value)
  }
}
