package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.CollectionsWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2

object ItemsPageInfoAdapter : b_2<CollectionsWithPromotionQuery.AnnouncementCardCollections> {
    /**
     * The branch numbers below are positions in this list, so reordering the names means
     * renumbering the when branches.
     */
    private val RESPONSE_NAMES = listOf("items", "pageInfo")

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): CollectionsWithPromotionQuery.AnnouncementCardCollections {
        var items: List<CollectionsWithPromotionQuery.Item?>? = null
        var pageInfo: CollectionsWithPromotionQuery.CollectionsPageInfo? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 ->
                    items =
                        d_2.b(d_2.a(d_2.b(d_2.c(IdTitleAnnouncementsAdapter)))).b(
                            reader,
                            customScalarAdapters,
                        )
                1 ->
                    pageInfo =
                        d_2.c(HasNextHasPreviousAdapter)
                            .b(reader, customScalarAdapters)
                else -> break
            }
        }

        // items may stay null, and its entries are nullable too. pageInfo is required, so a
        // response without it fails here with a NullPointerException.
        return CollectionsWithPromotionQuery.AnnouncementCardCollections(
            items = items,
            pageInfo = pageInfo!!,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: CollectionsWithPromotionQuery.AnnouncementCardCollections,
    ) {
        writer.y0("items")
        d_2.b(
            d_2.a(d_2.b(d_2.c(IdTitleAnnouncementsAdapter))),
        ).a(writer, customScalarAdapters, value.items)

        // Fields are always written as items then pageInfo, whatever order they were read in.
        writer.y0("pageInfo")
        d_2.c(HasNextHasPreviousAdapter).a(writer, customScalarAdapters, value.pageInfo)
    }
}
