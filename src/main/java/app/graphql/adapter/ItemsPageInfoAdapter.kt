/*
 * Reads and writes the AnnouncementCardCollections type of CollectionsWithPromotionQuery: an
 * optional list of items and a required pageInfo object. Items go through
 * IdTitleAnnouncementsAdapter and pageInfo through HasNextHasPreviousAdapter, each in object form.
 * toJson writes the two names in RESPONSE_NAMES order.
 */
package app.graphql.adapter

import app.graphql.CollectionsWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ItemsPageInfoAdapter : Adapter<CollectionsWithPromotionQuery.AnnouncementCardCollections> {
    private val RESPONSE_NAMES = listOf("items", "pageInfo")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): CollectionsWithPromotionQuery.AnnouncementCardCollections {
        var items: List<CollectionsWithPromotionQuery.Item?>? = null
        var pageInfo: CollectionsWithPromotionQuery.PageInfo? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // This uses the same nullable-element, nullable-list chain as the write path
                // below: a JSON null for items gives null, and null entries inside the array are
                // kept.
                0 ->
                    items =
                        IdTitleAnnouncementsAdapter.obj().nullable().list().nullable().fromJson(
                            reader,
                            customScalarAdapters,
                        )
                // pageInfo has no nullable() wrapper, so a JSON null here fails in the object
                // adapter instead of producing null.
                1 ->
                    pageInfo =
                        HasNextHasPreviousAdapter.obj()
                            .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Only pageInfo is forced; if its name never appears, the !! throws NullPointerException,
        // while a missing items simply stays null.
        return CollectionsWithPromotionQuery.AnnouncementCardCollections(
            items = items,
            pageInfo = pageInfo!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CollectionsWithPromotionQuery.AnnouncementCardCollections,
    ) {
        writer.name("items")
        IdTitleAnnouncementsAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)

        writer.name("pageInfo")
        HasNextHasPreviousAdapter.obj().toJson(writer, customScalarAdapters, value.pageInfo)
    }
}
