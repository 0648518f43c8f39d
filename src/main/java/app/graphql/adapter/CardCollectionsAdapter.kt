package app.graphql.adapter

import app.graphql.CollectionsQuery
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

object CardCollectionsAdapter : b_2<CollectionsQuery.Data> {
    private val RESPONSE_NAMES =
            listOf("announcementCardCollections")

    /**
     * announcementCardCollections is optional: an absent key leaves it null, and Data is still
     * built.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): CollectionsQuery.Data {
        var _announcementCardCollections: CollectionsQuery.AnnouncementCardCollections? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> _announcementCardCollections = d_2.b(d_2.d(CardCollectionsFieldAdapter, false, 1, null)).b(reader, customScalarAdapters)
                else -> break
            }
        }

        return CollectionsQuery.Data(
                announcementCardCollections = _announcementCardCollections
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: CollectionsQuery.Data) {
        writer.y0("announcementCardCollections")
        // The key is always written, even when the value is null. The chain must match the one
        // used in b.
        d_2.b(d_2.d(CardCollectionsFieldAdapter, false, 1, null)).a(writer, customScalarAdapters, value.announcementCardCollections)
    }
}
