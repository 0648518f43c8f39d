package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.SearchEventsByVenueWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2

object SearchAnnouncementsByVenueAdapter2 : b_2<SearchEventsByVenueWithPresaleQuery.Data> {
    /**
     * Index 0 of this list is the only branch in b(), and other indices end the loop.
     */
    private val responseNames: List<String> = listOf("searchAnnouncementsByVenue")

    override fun b(reader: f_2, customScalarAdapters: k_2): SearchEventsByVenueWithPresaleQuery.Data {
        var searchAnnouncementsByVenue: SearchEventsByVenueWithPresaleQuery.SearchAnnouncementsByVenue? = null
        loop@ while (true) {
            when (reader.u1(responseNames)) {
                0 -> {
                    searchAnnouncementsByVenue =
                            d_2.b(d_2.c(PageItemsAdapter, false)).b(reader, customScalarAdapters)
                }

                else -> break@loop
            }
        }
        // searchAnnouncementsByVenue is passed through unchecked, so an absent field leaves it
        // null rather than failing.
        return SearchEventsByVenueWithPresaleQuery.Data(searchAnnouncementsByVenue = searchAnnouncementsByVenue)
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: SearchEventsByVenueWithPresaleQuery.Data) {
            writer.y0("searchAnnouncementsByVenue")
        // This must match the chain in b() exactly, or written output would not read back into the
        // same shape.
        d_2.b(d_2.c(PageItemsAdapter, false)).a(writer, customScalarAdapters, value.searchAnnouncementsByVenue)
    }
}
