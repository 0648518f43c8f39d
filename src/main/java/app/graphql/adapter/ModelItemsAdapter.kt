package app.graphql.adapter

import app.graphql.RecommendationsQuery
import A3.f_2
import A3.g_2
import w3.b_2
import w3.d_2
import w3.k_2

object ModelItemsAdapter : b_2<RecommendationsQuery.Recommendations> {
  private val responseNames = listOf(
      "modelName",
      "items"
      )

  override fun b(reader: f_2, customScalarAdapters: k_2):
      RecommendationsQuery.Recommendations {
    var modelName: String? = null
    var items: List<RecommendationsQuery.Item>? = null
    while (true) {
      // Branch numbers follow the order of responseNames: 0 is modelName and 1 is items.
      // Reordering the list without renumbering would swap the fields.
      when (reader.u1(responseNames)) {
        0 -> modelName = d_2.i.b(reader, customScalarAdapters)
        1 -> items =
            d_2.b(d_2.a(d_2.d(CardItemAdapter, false, 1, null))).b(reader, customScalarAdapters)
        else -> break
      }
    }
    // Neither field has a !! check, so an absent modelName or items is accepted as null.
    return RecommendationsQuery.Recommendations(
      modelName = modelName,
      items = items
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: RecommendationsQuery.Recommendations
  ) {
    // Fields are written in the same order as responseNames.
    writer.y0("modelName")
    d_2.i.a(writer, customScalarAdapters, value.modelName)
    writer.y0("items")
    d_2.b(d_2.a(d_2.d(CardItemAdapter, false, 1, null))).
        a(writer, customScalarAdapters, value.items)
  }
}
