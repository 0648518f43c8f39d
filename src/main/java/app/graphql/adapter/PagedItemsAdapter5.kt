package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.CollectionsWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2

object PagedItemsAdapter5 : b_2<CollectionsWithPresaleQuery.AnnouncementCardCollections> {
    private val responseNames: List<String> = listOf("items", "pageInfo")
    
    override fun b(reader: f_2, customScalarAdapters: k_2):
            CollectionsWithPresaleQuery.AnnouncementCardCollections {
        // The type lets both the list and each of its elements be null.
        var items: List<CollectionsWithPresaleQuery.Item?>? = null
        var pageInfo: CollectionsWithPresaleQuery.PageInfo? = null
        while (true) {
            when (reader.u1(responseNames)) {
                0 -> {
                    items =
                            d_2.b(d_2.a(d_2.b(d_2.c(AnnouncementsAdapter3, false)))).b(reader,
                            customScalarAdapters)
                }
                1 -> {
                    // pageInfo uses a shorter chain than items, and a() repeats the same one, so
                    // change both together.
                    pageInfo = d_2.c(PageFlagsAdapter, false).b(reader, customScalarAdapters)
                }
                else -> break
            }
        }
        // pageInfo!! throws when the field never arrived, while a missing items list is simply
        // passed on as null.
        return CollectionsWithPresaleQuery.AnnouncementCardCollections(items = items, pageInfo =
        pageInfo!!)
    }
    
    override fun a(writer: g_2, customScalarAdapters: k_2,
            value: CollectionsWithPresaleQuery.AnnouncementCardCollections) {
        writer.y0("items")
        d_2.b(d_2.a(d_2.b(d_2.c(AnnouncementsAdapter3, false)))).a(writer, customScalarAdapters, value.items)
        writer.y0("pageInfo")
        d_2.c(PageFlagsAdapter, false).a(writer, customScalarAdapters, value.pageInfo)
    }
}
