package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.FilterCollectionWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Branch numbers in b are positions in fieldNames, so reordering that list means renumbering the
 * when. The writer follows the same order.
 */
object PageInfoItemsAdapter2 : b_2<FilterCollectionWithPromotionQuery.SearchCardCollectionAnnouncements> {
    private val fieldNames: List<String> = listOf("pageInfo", "items")

    override fun b(reader: f_2, customScalarAdapters: k_2): FilterCollectionWithPromotionQuery.SearchCardCollectionAnnouncements {
        var pageInfo: FilterCollectionWithPromotionQuery.PageInfo? = null
        var items: List<FilterCollectionWithPromotionQuery.Item?>? = null
        while(true) {
            when (reader.u1(fieldNames)) {
                0 -> pageInfo = d_2.d(PageInfoAdapter9, false, 1, null).b(reader, customScalarAdapters)
                1 -> items = d_2.b(d_2.a(d_2.b(d_2.d(EventItemAdapter, false, 1, null)))).b(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing pageInfo makes the !! throw NullPointerException. Items may stay null.
        return FilterCollectionWithPromotionQuery.SearchCardCollectionAnnouncements(
            pageInfo = pageInfo!!,
            items = items)
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: FilterCollectionWithPromotionQuery.SearchCardCollectionAnnouncements) {
        writer.y0("pageInfo")
        d_2.d(PageInfoAdapter9, false, 1, null).a(writer, customScalarAdapters, value.pageInfo)

        writer.y0("items")
        d_2.b(d_2.a(d_2.b(d_2.d(EventItemAdapter, false, 1, null)))).a(writer, customScalarAdapters, value.items)
    }
}
