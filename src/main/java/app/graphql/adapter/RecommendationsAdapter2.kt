package app.graphql.adapter

import app.graphql.RecommendationsWithPresaleQuery.Data
import app.graphql.RecommendationsWithPresaleQuery.Recommendations2

object RecommendationsAdapter2 : w3.b_2<Data> {
  private val fieldNames = listOf(
    "recommendations",
  )

  /**
   * recommendations is required, so a response without it throws NullPointerException at !!.
   * Reading and writing use the same ModelItemsAdapter2 wrapping.
   */
  override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): Data {
    var recommendations: Recommendations2? = null
    loop@ while (true) {
      when (reader.u1(fieldNames)) {
        0 -> recommendations =
            w3.d_2.d(ModelItemsAdapter2, false, 1, null).b(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return Data(
      recommendations = recommendations!!,
    )
  }

  override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    value: Data,
  ) {
    writer.y0("recommendations")
    w3.d_2.d(ModelItemsAdapter2, false, 1, null).a(writer, customScalarAdapters,
        value.recommendations)
  }
}
