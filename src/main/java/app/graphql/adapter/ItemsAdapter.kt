package app.graphql.adapter

import app.graphql.CollectionsQuery.AnnouncementCard
import app.graphql.CollectionsQuery.Announcements
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

/**
 * Maps Announcements to a single items list whose elements go through EventCardAdapter2.
 */
class ItemsAdapter private constructor() :
    b_2<Announcements> {
    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): Announcements {
        var items: List<AnnouncementCard?>? = null

        while (true) {
            when (reader.u1(responseKeys)) {
                // This read chain must stay identical to the write chain in a.
                0 -> items = d_2.b(
                    d_2.a(
                        d_2.b(
                            d_2.d(
                                EventCardAdapter2.instance
                            )
                        )
                    )
                ).b(
                    reader, customScalarAdapters
                )
                else -> {
                    // items stays null when its key is absent; no field is required.
                    return Announcements(items)
                }
            }
        }
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: Announcements,
    ) {
        writer.y0("items")
        d_2.b(
            d_2.a(
                d_2.b(
                    d_2.d(
                        EventCardAdapter2.instance
                    )
                )
            )
        ).a(
            writer, customScalarAdapters, value.items
        )
    }

    companion object {
        private val responseKeys: List<String> =
            listOf("items")
        val instance = ItemsAdapter()
    }
}
