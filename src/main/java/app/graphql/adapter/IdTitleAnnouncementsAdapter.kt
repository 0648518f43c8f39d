package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.CollectionsWithPromotionQuery.Announcements
import app.graphql.CollectionsWithPromotionQuery.CollectionItem
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Reads and writes a CollectionItem. Only announcements may be absent or null; every other field
 * must arrive.
 */
object IdTitleAnnouncementsAdapter : b_2<CollectionItem> {
    private val responseNames: List<String> = listOf(
            "id",
            "title",
            "announcements",
            "announcementsTotalCount",
    )

    override fun b(reader: f_2, customScalarAdapters: k_2): CollectionItem {
        var id: Int? = null
        var title: String? = null
        var announcements: Announcements? = null
        var announcementsTotalCount: Any? = null

        // Branch numbers line up with positions in responseNames, so reorder the list and the
        // branches together. Any other result ends the loop.
        outer@ while(true) {
            when(reader.u1(responseNames)) {
                0 -> id = d_2.b.b(reader, customScalarAdapters)
                1 -> title = d_2.a.b(reader, customScalarAdapters)
                2 -> announcements = d_2.b(d_2.d(ItemsAdapter5)).b(reader, customScalarAdapters)
                3 -> announcementsTotalCount = d_2.g.b(reader, customScalarAdapters)
                else -> break@outer
            }
        }

        // A missing id, title or announcementsTotalCount throws NullPointerException here; no
        // partial item is returned.
        return CollectionItem(
                id = id!!,
                title = title!!,
                announcements = announcements,
                announcementsTotalCount = announcementsTotalCount!!,
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: CollectionItem) {
        writer.y0("id")
        d_2.b.a(writer, customScalarAdapters, value.id)
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)
        writer.y0("announcements")
        d_2.b(d_2.d(ItemsAdapter5)).a(writer, customScalarAdapters, value.announcements)
        writer.y0("announcementsTotalCount")
        d_2.g.a(writer, customScalarAdapters, value.announcementsTotalCount)
    }
}
