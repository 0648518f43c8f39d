package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.SearchEventsByVenueWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2

object PagedItemsAdapter7 : b_2<SearchEventsByVenueWithPromotionQuery.SearchAnnouncementsByVenue> {
    /**
     * pageInfo comes before items in this list, so branch 0 reads pageInfo and branch 1 reads
     * items. Keep the list and the branches in step.
     */
    private val RESPONSE_NAMES = listOf("pageInfo", "items")

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): SearchEventsByVenueWithPromotionQuery.SearchAnnouncementsByVenue {
        var pageInfo: SearchEventsByVenueWithPromotionQuery.PageInfo? = null
        var items: List<SearchEventsByVenueWithPromotionQuery.Item?>? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 ->
                    pageInfo =
                        d_2.c(PageInfoAdapter7).b(reader, customScalarAdapters)
                1 ->
                    items =
                        d_2.b(
                            d_2.a(d_2.b(d_2.c(EventSummaryAdapter3))),
                        ).b(reader, customScalarAdapters)
                else -> break
            }
        }

        // pageInfo is required and throws a NullPointerException if absent. items may be null, and
        // each entry in it may be null as well.
        return SearchEventsByVenueWithPromotionQuery.SearchAnnouncementsByVenue(
            pageInfo = pageInfo!!,
            items = items,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: SearchEventsByVenueWithPromotionQuery.SearchAnnouncementsByVenue,
    ) {
        writer.y0("pageInfo")
        d_2.c(PageInfoAdapter7).a(writer, customScalarAdapters, value.pageInfo)

        writer.y0("items")
        d_2.b(
            d_2.a(d_2.b(d_2.c(EventSummaryAdapter3))),
        ).a(writer, customScalarAdapters, value.items)
    }
}
