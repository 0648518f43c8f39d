/*
 * Builds SearchAnnouncementCardWithPresaleQuery.Promotions from a JSON object that combines
 * __typename with the fields of a fragment parsed by PromotionsAdapter. fromJson makes two passes
 * over the same object: one loop picks out __typename, then rewind lets PromotionsAdapter read
 * every key from the start. toJson emits __typename and then the fragment's fields, with no nested
 * key between them.
 */
package app.graphql.adapter

import app.collection.PromotionsAdapter
import app.graphql.SearchAnnouncementCardWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedRecordAdapter : Adapter<SearchAnnouncementCardWithPresaleQuery.Promotions> {
  private val RESPONSE_NAMES =
      listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchAnnouncementCardWithPresaleQuery.Promotions {
    // Required: if the object has no __typename, __typename!! throws NullPointerException after
    // PromotionsAdapter has run.
    var __typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The fragment fields are read again from the start of the object.
    reader.rewind()
    // This call depends on the preceding rewind(). The __typename loop has already consumed the
    // keys, so without it PromotionsAdapter would start at the object's end.
    val promotions = PromotionsAdapter.fromJson(reader, customScalarAdapters)

    return SearchAnnouncementCardWithPresaleQuery.Promotions(
      __typename = __typename!!,
      promotions = promotions
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SearchAnnouncementCardWithPresaleQuery.Promotions
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // PromotionsAdapter adds its keys to the object that already holds __typename.
    PromotionsAdapter.toJson(writer, customScalarAdapters, value.promotions)
  }
}
