package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.FilterCollectionQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Paged announcement cards for FilterCollectionQuery. pageInfo is parsed by PageInfoAdapter6 and
 * each card by EventCardAdapter4.
 */
internal object AnnouncementCollectionAdapter : b_2<FilterCollectionQuery.SearchCardCollectionAnnouncements> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "pageInfo",
        "items",
    )

    override fun b(reader: f_2, customScalarAdapters: k_2): FilterCollectionQuery.SearchCardCollectionAnnouncements {
        var pageInfo: FilterCollectionQuery.PageInfo? = null
        var items: List<FilterCollectionQuery.EventCard?>? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> pageInfo = d_2.d(PageInfoAdapter6, false).b(reader, customScalarAdapters)
                // items is a nullable list whose entries may also be null, so callers must check
                // both levels.
                1 -> items = d_2.b(d_2.a(d_2.b(d_2.d(EventCardAdapter4, false)))).b(reader, customScalarAdapters)
                else -> break
            }
        }
        // pageInfo is required, so a response without it throws even when items arrived.
        return FilterCollectionQuery.SearchCardCollectionAnnouncements(
            pageInfo = pageInfo!!,
            items = items,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: FilterCollectionQuery.SearchCardCollectionAnnouncements,
    ) {
        writer.y0("pageInfo")
        d_2.d(PageInfoAdapter6, false).a(writer, customScalarAdapters, value.pageInfo)
        writer.y0("items")
        d_2.b(d_2.a(d_2.b(d_2.d(EventCardAdapter4, false)))).a(writer, customScalarAdapters, value.items)
    }
}
