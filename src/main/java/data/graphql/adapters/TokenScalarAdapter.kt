package data.graphql.adapters

import app.announcement.model.AnnouncementStatus

internal object TokenScalarAdapter : w3.b_2<AnnouncementStatus> {
  // Reads the value from its raw string.
  override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): AnnouncementStatus {
    // A null raw string throws NullPointerException here instead of reaching fromRawValue.
    val rawValue: String = reader.p()!!
    return AnnouncementStatus.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    `value`: AnnouncementStatus,
  ) {
    // Writes the value property.
    writer.Q0(value.value)
  }
}
