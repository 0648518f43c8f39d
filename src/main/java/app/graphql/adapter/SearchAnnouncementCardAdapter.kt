package app.graphql.adapter

import app.graphql.SearchAnnouncementCardWithPromotionQuery
import A3.f_2
import A3.g_2
import w3.b_2
import w3.d_2
import w3.k_2

object SearchAnnouncementCardAdapter :
    b_2<SearchAnnouncementCardWithPromotionQuery.Data> {
  private val responseNames = listOf(
      "searchAnnouncementCard"
      )

  override fun b(reader: f_2, customScalarAdapters: k_2):
      SearchAnnouncementCardWithPromotionQuery.Data {
    // Null when searchAnnouncementCard is absent. The data takes it as nullable, with no !! check.
    var searchAnnouncementCard: SearchAnnouncementCardWithPromotionQuery.SearchAnnouncementCardResult? = null
    while (true) {
      // Index 0 is the only handled field, and any other index ends the loop.
      when (reader.u1(responseNames)) {
        0 -> searchAnnouncementCard =
            d_2.b(d_2.d(FilterConnectionAdapter, false, 1, null)).b(reader, customScalarAdapters)
        else -> break
      }
    }
    return SearchAnnouncementCardWithPromotionQuery.Data(
      searchAnnouncementCard = searchAnnouncementCard
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: SearchAnnouncementCardWithPromotionQuery.Data
  ) {
    // The name is written first, then the value through the same adapter chain as in b.
    writer.y0("searchAnnouncementCard")
    d_2.b(d_2.d(FilterConnectionAdapter, false, 1, null)).a(writer,
        customScalarAdapters, value.searchAnnouncementCard)
  }
}
