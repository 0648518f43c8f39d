package data.graphql.adapters

import app.announcement.model.RecommendationPlacement

internal object TitleScalarAdapter : w3.b_2<RecommendationPlacement> {
  // Reads the value from its raw string.
  override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): RecommendationPlacement {
    // A null raw string throws NullPointerException instead of reaching fromRawValue.
    val rawValue: String = reader.p()!!
    return RecommendationPlacement.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    `value`: RecommendationPlacement,
  ) {
    // Writes the value property.
    writer.Q0(value.value)
  }
}
