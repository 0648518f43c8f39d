package app.graphql.adapter

import app.collection.PromotionsAdapter
import app.graphql.EventScheduleWithPresaleQuery.PromotionsFragment

object TypedNodeAdapter : w3.b_2<PromotionsFragment> {
  private val fieldNames = listOf(
    "__typename",
  )

  /**
   * __typename is read before the fragment, and PromotionsAdapter then continues on the same
   * reader.
   */
  override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2):
      PromotionsFragment {
    var typename: String? = null
    loop@ while (true) {
      when (reader.u1(fieldNames)) {
        0 -> typename = w3.d_2.a.b(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // The fragment fields are read from the same object as the typename.
    reader.i()
    val promotions = PromotionsAdapter.b(reader, customScalarAdapters)
    return PromotionsFragment(
      __typename = typename!!,
      promotions = promotions,
    )
  }

  override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    value: PromotionsFragment,
  ) {
    writer.y0("__typename")
    w3.d_2.a.a(writer, customScalarAdapters, value.__typename)
    // No key is written before this call, so the promotions fields land in the same object as
    // __typename.
    PromotionsAdapter.a(writer, customScalarAdapters, value.promotions)
  }
}
