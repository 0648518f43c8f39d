package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.CollectionsWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2

object ItemsAdapter5 : b_2<CollectionsWithPromotionQuery.Announcements> {
    private val RESPONSE_NAMES = listOf("items")

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): CollectionsWithPromotionQuery.Announcements {
        var items: List<CollectionsWithPromotionQuery.AnnouncementItem?>? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 ->
                    items =
                        d_2.b(d_2.a(d_2.b(d_2.c(EventAdapter4))))
                            .b(reader, customScalarAdapters)
                else -> break
            }
        }

        // items is the only field and is optional. A response without it still yields
        // Announcements, with items null. Entries inside the list are nullable too.
        return CollectionsWithPromotionQuery.Announcements(
            items = items,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: CollectionsWithPromotionQuery.Announcements,
    ) {
        writer.y0("items")
        d_2.b(d_2.a(d_2.b(d_2.c(EventAdapter4)))).a(
            writer,
            customScalarAdapters,
            value.items,
        )
    }
}
