package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.MarkAppStoreReviewShownMutation
import w3.b_2
import w3.d_2
import w3.k_2

object RatingAppStoreAdapter : b_2<MarkAppStoreReviewShownMutation.Data> {
  private val RESPONSE_NAMES =
      listOf("show_RatingAppStore")

  /**
   * There is no !! here, so Data may hold a null show_RatingAppStore when the field is missing or
   * null.
   */
  override fun b(reader: f_2, customScalarAdapters: k_2):
      MarkAppStoreReviewShownMutation.Data {
    var show_RatingAppStore: MarkAppStoreReviewShownMutation.ShowRatingAppStore? = null

    // The loop ends on any result other than 0; if the name repeats, the last value is kept.
    while (true) {
      when (reader.u1(RESPONSE_NAMES)) {
        // Nested object that may be null.
        0 -> show_RatingAppStore =
            d_2.b(d_2.d(LastRateTimeAdapter, false, 1, null)).b(reader,
            customScalarAdapters)
        else -> break
      }
    }
    return MarkAppStoreReviewShownMutation.Data(
      show_RatingAppStore = show_RatingAppStore
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: MarkAppStoreReviewShownMutation.Data
  ) {
    writer.y0("show_RatingAppStore")
    d_2.b(d_2.d(LastRateTimeAdapter, false, 1, null)).a(writer, customScalarAdapters,
        value.show_RatingAppStore)
  }
}
