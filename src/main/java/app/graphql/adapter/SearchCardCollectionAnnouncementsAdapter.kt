package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.FilterCollectionWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Reads and writes the single searchCardCollectionAnnouncements field. Unlike most adapters here,
 * a missing or null value is accepted and passed on as null.
 */
object SearchCardCollectionAnnouncementsAdapter :
    b_2<FilterCollectionWithPresaleQuery.Data> {
    private val RESPONSE_NAMES = listOf("searchCardCollectionAnnouncements")

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): FilterCollectionWithPresaleQuery.Data {
        var searchCardCollectionAnnouncements: FilterCollectionWithPresaleQuery.SearchCardCollectionAnnouncements? =
            null

        // The loop runs until the reader returns an index not handled below. A field never seen
        // keeps its initial null.
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 ->
                    searchCardCollectionAnnouncements =
                        d_2.b(
                            d_2.c(PageInfoItemsAdapter),
                        ).b(reader, customScalarAdapters)
                else -> break
            }
        }

        return FilterCollectionWithPresaleQuery.Data(
            searchCardCollectionAnnouncements = searchCardCollectionAnnouncements,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: FilterCollectionWithPresaleQuery.Data,
    ) {
        writer.y0("searchCardCollectionAnnouncements")
        d_2.b(
            d_2.c(PageInfoItemsAdapter),
        ).a(writer, customScalarAdapters, value.searchCardCollectionAnnouncements)
    }
}
