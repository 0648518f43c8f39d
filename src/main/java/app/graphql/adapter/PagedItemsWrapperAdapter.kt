/*
 * Converts the searchAnnouncementCard result of SearchAnnouncementCardWithPresaleQuery between
 * JSON and its Kotlin form. That form is a page descriptor handled by PageInfoAdapter14 plus a
 * list of cards handled by EventListingAdapter. Both nested adapters are wrapped in obj(), and the
 * card adapter also in nullable() for each element and for the list, so the Kotlin value mirrors
 * the JSON nesting one to one.
 */
package app.graphql.adapter

import app.graphql.SearchAnnouncementCardWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PagedItemsWrapperAdapter : Adapter<SearchAnnouncementCardWithPresaleQuery.SearchAnnouncementCard> {
  /**
   * Positions in this list drive the when branches in fromJson: 0 is pageInfo and 1 is items.
   */
  private val RESPONSE_NAMES =
      listOf("pageInfo", "items")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchAnnouncementCardWithPresaleQuery.SearchAnnouncementCard {
    var pageInfo: SearchAnnouncementCardWithPresaleQuery.PageInfo? = null
    var items: List<SearchAnnouncementCardWithPresaleQuery.Item?>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> pageInfo = PageInfoAdapter14.obj().fromJson(reader, customScalarAdapters)
        // Nullable list of nullable nested objects.
        1 -> items =
            EventListingAdapter.obj().nullable().list().nullable().fromJson(reader,
                customScalarAdapters)
        else -> break
      }
    }

    // If pageInfo never appeared, pageInfo!! throws NullPointerException. items may be null or
    // hold null cards, for example items: null or items: [null].
    return SearchAnnouncementCardWithPresaleQuery.SearchAnnouncementCard(
      pageInfo = pageInfo!!,
      items = items
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SearchAnnouncementCardWithPresaleQuery.SearchAnnouncementCard
  ) {
    // Both keys are always written in the order pageInfo, items, and a null list is written as
    // items: null.
    writer.name("pageInfo")
    PageInfoAdapter14.obj().toJson(writer, customScalarAdapters, value.pageInfo)

    writer.name("items")
    EventListingAdapter.obj().nullable().list().nullable().toJson(writer,
        customScalarAdapters, value.items)
  }
}
