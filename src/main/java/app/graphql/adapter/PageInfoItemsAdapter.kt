package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.FilterCollectionWithPresaleQuery.PageInfo
import app.graphql.FilterCollectionWithPresaleQuery.SearchCardCollectionAnnouncement
import app.graphql.FilterCollectionWithPresaleQuery.SearchCardCollectionAnnouncements
import w3.b_2
import w3.d_2
import w3.k_2

object PageInfoItemsAdapter : b_2<SearchCardCollectionAnnouncements> {
    private val responseNames: List<String> = listOf(
            "pageInfo",
            "items",
    )

    override fun b(reader: f_2, customScalarAdapters: k_2): SearchCardCollectionAnnouncements {
        var pageInfo: PageInfo? = null
        var items: List<SearchCardCollectionAnnouncement?>? = null

        outer@ while(true) {
            when(reader.u1(responseNames)) {
                0 -> pageInfo = d_2.d(PageInfoAdapter8).b(reader, customScalarAdapters)
                // items is typed to allow a null list and null entries. The adapter nesting here
                // and in the writer must stay identical.
                1 -> items = d_2.b(d_2.a(d_2.b(d_2.d(CollectionCardAdapter)))).b(reader, customScalarAdapters)
                else -> break@outer
            }
        }

        // pageInfo is required and throws NullPointerException when absent. items passes through
        // as read, null included.
        return SearchCardCollectionAnnouncements(
                pageInfo = pageInfo!!,
                items = items,
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: SearchCardCollectionAnnouncements) {
        writer.y0("pageInfo")
        d_2.d(PageInfoAdapter8).a(writer, customScalarAdapters, value.pageInfo)
        writer.y0("items")
        d_2.b(d_2.a(d_2.b(d_2.d(CollectionCardAdapter)))).a(writer, customScalarAdapters, value.items)
    }
}
