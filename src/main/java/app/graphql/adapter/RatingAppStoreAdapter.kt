/*
 * Reads and writes the top-level data of MarkAppStoreReviewShownMutation, a single nullable field
 * under the JSON key show_RatingAppStore. The nested object itself is handled by
 * LastRateTimeAdapter. obj() adds the opening and closing of that object, and nullable() lets a
 * JSON null pass through as a Kotlin null.
 */
package app.graphql.adapter

import app.graphql.MarkAppStoreReviewShownMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object RatingAppStoreAdapter : Adapter<MarkAppStoreReviewShownMutation.Data> {
  private val RESPONSE_NAMES =
      listOf("show_RatingAppStore")

  /**
   * There is no !! here, so Data may hold a null showRatingAppStore when the field is missing or
   * null.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MarkAppStoreReviewShownMutation.Data {
    var showRatingAppStore: MarkAppStoreReviewShownMutation.ShowRatingAppStore? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Nested object that may be null.
        0 -> showRatingAppStore =
            LastRateTimeAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    return MarkAppStoreReviewShownMutation.Data(
      showRatingAppStore = showRatingAppStore
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: MarkAppStoreReviewShownMutation.Data
  ) {
    writer.name("show_RatingAppStore")
    // A null showRatingAppStore is written as show_RatingAppStore: null. nullable() writes the
    // null itself and does not call LastRateTimeAdapter.
    LastRateTimeAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.showRatingAppStore)
  }
}
