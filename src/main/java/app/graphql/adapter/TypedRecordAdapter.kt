package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.collection.PromotionsAdapter
import app.graphql.SearchAnnouncementCardWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2

object TypedRecordAdapter : b_2<SearchAnnouncementCardWithPresaleQuery.Promotions> {
  private val RESPONSE_NAMES =
      listOf("__typename")

  /**
   * Only __typename is matched by index and any other result ends the loop. The fragment fields
   * then come from PromotionsAdapter after the reset.
   */
  override fun b(reader: f_2, customScalarAdapters: k_2):
      SearchAnnouncementCardWithPresaleQuery.Promotions {
    var __typename: String? = null

    while (true) {
      when (reader.u1(RESPONSE_NAMES)) {
        0 -> __typename = d_2.a.b(reader, customScalarAdapters)
        else -> break
      }
    }

    // The fragment fields are read again from the start of the object.
    reader.i()
    val promotions = PromotionsAdapter.b(reader, customScalarAdapters)

    // Throws NullPointerException when no __typename was read.
    return SearchAnnouncementCardWithPresaleQuery.Promotions(
      __typename = __typename!!,
      promotions = promotions
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: SearchAnnouncementCardWithPresaleQuery.Promotions
  ) {
    writer.y0("__typename")
    d_2.a.a(writer, customScalarAdapters, value.__typename)

    PromotionsAdapter.a(writer, customScalarAdapters, value.promotions)
  }
}
