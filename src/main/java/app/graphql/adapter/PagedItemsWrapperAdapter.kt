package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.SearchAnnouncementCardWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2

object PagedItemsWrapperAdapter : b_2<SearchAnnouncementCardWithPresaleQuery.SearchAnnouncementCard> {
  private val RESPONSE_NAMES =
      listOf("pageInfo", "items")

  override fun b(reader: f_2, customScalarAdapters: k_2):
      SearchAnnouncementCardWithPresaleQuery.SearchAnnouncementCard {
    var pageInfo: SearchAnnouncementCardWithPresaleQuery.PageInfo? = null
    var items: List<SearchAnnouncementCardWithPresaleQuery.EventListing?>? = null

    while (true) {
      // 0 is pageInfo and 1 is items, matching their positions in RESPONSE_NAMES; any other result
      // ends the loop.
      when (reader.u1(RESPONSE_NAMES)) {
        0 -> pageInfo = d_2.d(PageInfoAdapter14, false, 1, null).b(reader, customScalarAdapters)
        // Nullable list of nullable nested objects.
        1 -> items =
            d_2.b(d_2.a(d_2.b(d_2.d(EventListingAdapter, false, 1, null)))).b(reader,
                customScalarAdapters)
        else -> break
      }
    }

    // pageInfo must have been read or !! throws NullPointerException; items may stay null when
    // absent.
    return SearchAnnouncementCardWithPresaleQuery.SearchAnnouncementCard(
      pageInfo = pageInfo!!,
      items = items
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: SearchAnnouncementCardWithPresaleQuery.SearchAnnouncementCard
  ) {
    writer.y0("pageInfo")
    d_2.d(PageInfoAdapter14, false, 1, null).a(writer, customScalarAdapters, value.pageInfo)

    writer.y0("items")
    // Uses the same adapter chain as the read side for items.
    d_2.b(d_2.a(d_2.b(d_2.d(EventListingAdapter, false, 1, null)))).a(writer,
        customScalarAdapters, value.items)
  }
}
