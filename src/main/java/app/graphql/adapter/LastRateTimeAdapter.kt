package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.MarkAppStoreReviewShownMutation
import w3.b_2
import w3.d_2
import w3.k_2

object LastRateTimeAdapter : b_2<MarkAppStoreReviewShownMutation.ShowRatingAppStore> {
  private val RESPONSE_NAMES =
      listOf("last_date_time_rate_utc")

  override fun b(reader: f_2, customScalarAdapters: k_2):
      MarkAppStoreReviewShownMutation.ShowRatingAppStore {
    // Typed Any because d_2.g is used in both directions; this adapter does no conversion of its
    // own.
    var last_date_time_rate_utc: Any? = null

    while (true) {
      when (reader.u1(RESPONSE_NAMES)) {
        0 -> last_date_time_rate_utc =
            d_2.g.b(reader, customScalarAdapters)
        else -> break
      }
    }

    // Required: a response without last_date_time_rate_utc throws NullPointerException.
    return MarkAppStoreReviewShownMutation.ShowRatingAppStore(
      last_date_time_rate_utc = last_date_time_rate_utc!!
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: MarkAppStoreReviewShownMutation.ShowRatingAppStore
  ) {
    writer.y0("last_date_time_rate_utc")
    d_2.g.a(writer, customScalarAdapters, value.last_date_time_rate_utc)
  }
}
