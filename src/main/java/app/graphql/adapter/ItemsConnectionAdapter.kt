package app.graphql.adapter

import app.graphql.CollectionsQuery.AnnouncementCardCollections
import app.graphql.CollectionsQuery.Announcements
import app.graphql.CollectionsQuery.PageInfo
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

/**
 * Reads and writes AnnouncementCardCollections. pageInfo is required, and the items elements go
 * through AnnouncementsAdapter.
 */
class ItemsConnectionAdapter private constructor() :
    b_2<AnnouncementCardCollections> {
    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): AnnouncementCardCollections {
        var items: List<Announcements?>? = null
        var pageInfo: PageInfo? = null

        while (true) {
            when (reader.u1(responseKeys)) {
                // Here branch 0 is items and branch 1 is pageInfo, the reverse of the other
                // connection adapters, because responseKeys lists items first.
                0 -> items = d_2.b(
                    d_2.a(
                            d_2.b(
                        d_2.d(
                                AnnouncementsAdapter.instance
                            )
                    )
                )).b(
                    reader, customScalarAdapters
                )
                1 -> pageInfo = d_2.d(
                    PageInfoAdapter4.instance).b(
                    reader, customScalarAdapters
                )
                else  -> {
                    // pageInfo!! throws NullPointerException when pageInfo was absent or null,
                    // while items may stay null.
                    return AnnouncementCardCollections(
                        items = items,
                        pageInfo = pageInfo!!
                    )
                }
            }
        }
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: AnnouncementCardCollections,
    ) {
        // Writes items before pageInfo, keeping the responseKeys order.
        writer.y0("items")
        d_2.b(
            d_2.a(
                d_2.b(
                    d_2.d(
                        AnnouncementsAdapter.instance
                    )
                )
            )
        ).a(
            writer,
            customScalarAdapters,
            value.items
        )
        writer.y0("pageInfo")
        d_2.d(PageInfoAdapter4.instance).a(
            writer, customScalarAdapters, value.pageInfo
        )
    }

    companion object {
        private val responseKeys: List<String> =
            listOf("items", "pageInfo")
        val instance = ItemsConnectionAdapter()
    }
}
