package app.graphql.adapter

import app.graphql.MarkReviewShownMutation.Data
import app.graphql.MarkReviewShownMutation.ShowRating

object ShowRatingAdapter : w3.b_2<Data> {
  /**
   * The key is spelled "show_Rating" and must match the response exactly, while the property is
   * showRating.
   */
  private val fieldNames = listOf(
    "show_Rating",
  )

  /**
   * showRating may be null, and Data is then returned without it.
   */
  override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): Data {
    var showRating: ShowRating? = null
    loop@ while (true) {
      when (reader.u1(fieldNames)) {
        0 -> showRating =
            w3.d_2.b(w3.d_2.d(IdOnlyAdapter, false, 1, null)).b(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return Data(
      showRating = showRating,
    )
  }

  override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    value: Data,
  ) {
    writer.y0("show_Rating")
    w3.d_2.b(w3.d_2.d(IdOnlyAdapter, false, 1, null)).a(writer, customScalarAdapters,
        value.showRating)
  }
}
