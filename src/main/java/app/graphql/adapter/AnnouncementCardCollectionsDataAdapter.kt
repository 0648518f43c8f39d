package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.CollectionsWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2

@Suppress("DEPRECATION")
object AnnouncementCardCollectionsDataAdapter : b_2<CollectionsWithPromotionQuery.Data> {
    /**
     * There is only one key, so index 0 is the only branch and any other index ends the loop.
     */
    private val RESPONSE_NAMES = listOf(
        "announcementCardCollections",
    )

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): CollectionsWithPromotionQuery.Data {
        var _announcementCardCollections: CollectionsWithPromotionQuery.AnnouncementCardCollections? =
            null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> _announcementCardCollections =
                    d_2.b(d_2.d(ItemsPageInfoAdapter)).b(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing announcementCardCollections key gives Data with null rather than an error,
        // since no !! is applied.
        return CollectionsWithPromotionQuery.Data(
            announcementCardCollections = _announcementCardCollections,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: CollectionsWithPromotionQuery.Data,
    ) {
        writer.y0("announcementCardCollections")
        d_2.b(d_2.d(ItemsPageInfoAdapter)).a(writer, customScalarAdapters, value.announcementCardCollections)
    }
}
