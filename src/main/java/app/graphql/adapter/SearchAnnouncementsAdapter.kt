package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.SearchEventsByVenueWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Top-level Data for SearchEventsByVenueWithPromotionQuery. The paged result is parsed by
 * PagedItemsAdapter7.
 */
internal object SearchAnnouncementsAdapter : b_2<SearchEventsByVenueWithPromotionQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "searchAnnouncementsByVenue",
    )

    override fun b(reader: f_2, customScalarAdapters: k_2): SearchEventsByVenueWithPromotionQuery.Data {
        var searchAnnouncementsByVenue: SearchEventsByVenueWithPromotionQuery.SearchAnnouncementsByVenue? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> searchAnnouncementsByVenue = d_2.b(d_2.d(PagedItemsAdapter7, false)).b(reader, customScalarAdapters)
                else -> break
            }
        }
        // searchAnnouncementsByVenue is not checked with !!, so a missing field leaves it null and
        // callers must handle that.
        return SearchEventsByVenueWithPromotionQuery.Data(
            searchAnnouncementsByVenue = searchAnnouncementsByVenue,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: SearchEventsByVenueWithPromotionQuery.Data,
    ) {
        writer.y0("searchAnnouncementsByVenue")
        // Keep this chain the same as the one in b, so written data parses back the same way.
        d_2.b(d_2.d(PagedItemsAdapter7, false)).a(writer, customScalarAdapters, value.searchAnnouncementsByVenue)
    }
}
