package data.graphql.adapters

import app.announcement.model.ScreenEnum

public object ColorScalarAdapter : w3.b_2<ScreenEnum> {
  // Reads the value from its raw string.
  public override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): ScreenEnum {
    // A null raw string throws NullPointerException here.
    val rawValue: String = reader.p()!!
    return ScreenEnum.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  public override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    `value`: ScreenEnum,
  ) {
    // Writes the rawValue property back.
    writer.Q0(value.rawValue)
  }
}
