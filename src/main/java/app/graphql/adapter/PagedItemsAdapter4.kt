package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.SearchEventsByVenueQuery
import w3.b_2
import w3.d_2
import w3.k_2

object PagedItemsAdapter4 : b_2<SearchEventsByVenueQuery.SearchAnnouncementsByVenue> {
    private val RESPONSE_NAMES = listOf(
        "pageInfo",
        "items"
    )

    override fun b(reader: f_2, customScalarAdapters: k_2): SearchEventsByVenueQuery.SearchAnnouncementsByVenue {
        var pageInfo: SearchEventsByVenueQuery.PageInfo? = null
        var items: List<SearchEventsByVenueQuery.EventSummary?>? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> pageInfo = d_2.c(HasNextPageAdapter3).b(reader, customScalarAdapters)
                // The type allows both a null list and null entries inside it.
                1 -> items = d_2.b(d_2.a(d_2.b(d_2.c(EventSummaryAdapter2)))).b(reader, customScalarAdapters)
                else -> break
            }
        }

        // pageInfo is required: if it is never read, pageInfo!! throws NullPointerException here.
        // items may stay null.
        return SearchEventsByVenueQuery.SearchAnnouncementsByVenue(
                pageInfo = pageInfo!!,
                items = items
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: SearchEventsByVenueQuery.SearchAnnouncementsByVenue) {
        writer.y0("pageInfo")
        d_2.c(HasNextPageAdapter3).a(writer, customScalarAdapters, value.pageInfo)

        writer.y0("items")
        d_2.b(d_2.a(d_2.b(d_2.c(EventSummaryAdapter2)))).a(writer, customScalarAdapters, value.items)
    }
}
