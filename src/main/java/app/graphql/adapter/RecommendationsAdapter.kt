package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.RecommendationsQuery
import w3.b_2
import w3.d_2
import w3.k_2

object RecommendationsAdapter : b_2<RecommendationsQuery.Data> {
  private val RESPONSE_NAMES =
      listOf("recommendations")

  override fun b(reader: f_2, customScalarAdapters: k_2):
      RecommendationsQuery.Data {
    var recommendations: RecommendationsQuery.Recommendations? = null

    while (true) {
      when (reader.u1(RESPONSE_NAMES)) {
        0 -> recommendations = d_2.d(ModelItemsAdapter, false, 1, null).b(reader,
            customScalarAdapters)
        else -> break
      }
    }

    // recommendations is required: if the loop ends without reading it, !! throws
    // NullPointerException.
    return RecommendationsQuery.Data(
      recommendations = recommendations!!
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: RecommendationsQuery.Data
  ) {
    writer.y0("recommendations")
    // Uses the same wrapped ModelItemsAdapter as the read side, so both directions match.
    d_2.d(ModelItemsAdapter, false, 1, null).a(writer, customScalarAdapters, value.recommendations)
  }
}
