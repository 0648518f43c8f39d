package app.graphql.adapter

import app.graphql.SearchAnnouncementCardWithPromotionQuery.AnnouncementCard
import app.graphql.SearchAnnouncementCardWithPromotionQuery.PageInfo
import app.graphql.SearchAnnouncementCardWithPromotionQuery.SearchAnnouncementCardResult
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

/**
 * Reads and writes SearchAnnouncementCardResult. pageInfo is required, items is optional, and list
 * elements go through EventAdapter.
 */
class FilterConnectionAdapter private constructor() :
    b_2<SearchAnnouncementCardResult> {
    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): SearchAnnouncementCardResult {
        var pageInfo: PageInfo? = null
        var items: List<AnnouncementCard?>? = null

        while (true) {
            // Branch 0 is pageInfo and branch 1 is items, matching responseKeys. Reordering either
            // side alone sends values into the wrong field.
            when (reader.u1(responseKeys)) {
                0 -> pageInfo = d_2.d(
                    PageInfoAdapter2.instance).b(
                    reader, customScalarAdapters
                )
                1 -> items =
                    d_2.b(
                        d_2.a(
                                d_2.b(
                            d_2.d(
                                    EventAdapter.instance
                                )
                        )
                    )).b(
                        reader, customScalarAdapters
                    )
                else  -> {
                    // pageInfo!! throws NullPointerException when pageInfo was absent or null. A
                    // missing items list is allowed and stays null.
                    return SearchAnnouncementCardResult(
                        pageInfo = pageInfo!!,
                        items = items
                    )
                }
            }
        }
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: SearchAnnouncementCardResult,
    ) {
        // Writes pageInfo before items, in responseKeys order.
        writer.y0("pageInfo")
        d_2.d(PageInfoAdapter2.instance).a(
            writer,
            customScalarAdapters,
            value.pageInfo
        )
        writer.y0("items")
        d_2.b(
            d_2.a(
                d_2.b(
                    d_2.d(
                        EventAdapter.instance
                    )
                )
            )
        ).a(
            writer, customScalarAdapters, value.items
        )
    }

    companion object {
        private val responseKeys: List<String> =
            listOf("pageInfo", "items")
        val instance = FilterConnectionAdapter()
    }
}
