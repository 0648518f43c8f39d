package app.graphql.adapter

import app.graphql.SearchEventsByVenueQuery
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

object SearchAnnouncementsByVenueAdapter : b_2<SearchEventsByVenueQuery.Data> {
    private val RESPONSE_NAMES =
            listOf("searchAnnouncementsByVenue")

    /**
     * searchAnnouncementsByVenue is left null when the key is absent. Data accepts null, so
     * parsing still succeeds.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): SearchEventsByVenueQuery.Data {
        var _searchAnnouncementsByVenue: SearchEventsByVenueQuery.SearchAnnouncementsByVenue? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> _searchAnnouncementsByVenue = d_2.b(d_2.d(AnnouncementAdapter, false, 1, null)).b(reader, customScalarAdapters)
                else -> break
            }
        }

        return SearchEventsByVenueQuery.Data(
                searchAnnouncementsByVenue = _searchAnnouncementsByVenue
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: SearchEventsByVenueQuery.Data) {
        writer.y0("searchAnnouncementsByVenue")
        // Keep this adapter chain matched to the one in b so written output reads back in the same
        // shape.
        d_2.b(d_2.d(AnnouncementAdapter, false, 1, null)).a(writer, customScalarAdapters, value.searchAnnouncementsByVenue)
    }
}
