package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.graphql.SearchAnnouncementCardQuery
import json.JsonReader
import json.JsonWriter

/**
 * Reads and writes one page of announcement-card search results. Each index that selectName
 * returns must match a position in FIELD_NAMES, so the two lists must change together.
 */
object PagedItemsAdapter8 : Adapter<SearchAnnouncementCardQuery.CardSearchResult> {
    private val FIELD_NAMES = listOf(
        "pageInfo",
        "items"
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): SearchAnnouncementCardQuery.CardSearchResult {
        // If the loop ends without reading "pageInfo", the !! below throws NullPointerException. A
        // missing "items" simply stays null.
        var pageInfo: SearchAnnouncementCardQuery.SearchPageInfo? = null
        var items: List<SearchAnnouncementCardQuery.Item?>? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> pageInfo =
                    Adapters.obj(PageInfoAdapter12).fromJson(reader, customScalarAdapters)
                // Nullability is set at two levels: the whole list may be null, and so may each
                // card inside it.
                1 -> items =
                    Adapters.nullable(
                        Adapters.list(
                            Adapters.nullable(
                                Adapters.obj(AnnouncementCardAdapter)
                            )
                        )
                    ).fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        return SearchAnnouncementCardQuery.CardSearchResult(
            pageInfo = pageInfo!!,
            items = items
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchAnnouncementCardQuery.CardSearchResult
    ) {
        // Fields are written in FIELD_NAMES order, and "items" is written even when it is null.
        writer.name("pageInfo")
        Adapters.obj(PageInfoAdapter12)
            .toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("items")
        Adapters.nullable(
            Adapters.list(
                Adapters.nullable(
                    Adapters.obj(AnnouncementCardAdapter)
                )
            )
        ).toJson(writer, customScalarAdapters, value.items)
    }
}
