package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.CollectionByIdWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2

object AnnouncementSectionAdapter : b_2<CollectionByIdWithPromotionQuery.AnnouncementCardCollectionById> {

    /**
     * Each name's position here is its branch number in the when below, so the list and the
     * branches must change together.
     */
    private val RESPONSE_NAMES = listOf("id", "title", "announcementsTotalCount", "announcements")

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2
    ): CollectionByIdWithPromotionQuery.AnnouncementCardCollectionById {
        var id: Int? = null
        var title: String? = null
        var anyTotalCount: Any? = null
        var announcements: CollectionByIdWithPromotionQuery.Announcements? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> id = d_2.b.b(reader, customScalarAdapters)
                1 -> title = d_2.a.b(reader, customScalarAdapters)
                2 -> anyTotalCount = d_2.g.b(reader, customScalarAdapters)
                // announcements is the only field allowed to stay null; its items go through
                // TypenameFragmentAdapter6.
                3 -> announcements = d_2.b(d_2.c(TypenameFragmentAdapter6, true)).b(reader, customScalarAdapters)
                else -> break
            }
        }
        // id, title and announcementsTotalCount are required. If any of them never arrives, the !!
        // throws NullPointerException only after the whole object was read.
        return CollectionByIdWithPromotionQuery.AnnouncementCardCollectionById(
            id = id!!, title = title!!,
            announcementsTotalCount = anyTotalCount!!, announcements = announcements
        )
    }

    override fun a(
        writer: g_2, customScalarAdapters: k_2,
        value: CollectionByIdWithPromotionQuery.AnnouncementCardCollectionById
    ) {
        writer.y0("id")
        d_2.b.a(writer, customScalarAdapters, value.id)
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)
        writer.y0("announcementsTotalCount")
        d_2.g.a(writer, customScalarAdapters, value.announcementsTotalCount)
        writer.y0("announcements")
        // This uses the same adapter chain as the read side, so a written value keeps the shape
        // the reader accepts.
        d_2.b(d_2.c(TypenameFragmentAdapter6, true)).a(writer, customScalarAdapters, value.announcements)
    }
}
