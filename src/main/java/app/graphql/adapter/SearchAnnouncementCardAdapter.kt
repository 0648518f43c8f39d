/*
 * Converts the top-level data of SearchAnnouncementCardWithPromotionQuery between JSON and its
 * Data object. The single key, searchAnnouncementCard, is read and written by
 * FilterConnectionAdapter wrapped in obj() and nullable(). Because there is no !!, a response
 * without this key yields Data with a null field instead of an exception.
 */
package app.graphql.adapter

import app.graphql.SearchAnnouncementCardWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object SearchAnnouncementCardAdapter :
    Adapter<SearchAnnouncementCardWithPromotionQuery.Data> {
  private val responseNames = listOf(
      "searchAnnouncementCard"
      )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchAnnouncementCardWithPromotionQuery.Data {
    var searchAnnouncementCard: SearchAnnouncementCardWithPromotionQuery.SearchAnnouncementCard? = null
    // The loop ends when selectName returns anything but 0; with one key listed, 0 is its only
    // index.
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> searchAnnouncementCard =
            FilterConnectionAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return SearchAnnouncementCardWithPromotionQuery.Data(
      searchAnnouncementCard = searchAnnouncementCard
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SearchAnnouncementCardWithPromotionQuery.Data
  ) {
    writer.name("searchAnnouncementCard")
    // A null value is written as an explicit JSON null under the key, not left out.
    FilterConnectionAdapter.obj().nullable().toJson(writer,
        customScalarAdapters, value.searchAnnouncementCard)
  }
}
