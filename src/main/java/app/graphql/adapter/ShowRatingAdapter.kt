/*
 * Reads and writes the result of the mark-review-shown mutation: one optional show_Rating object
 * parsed by IdOnlyAdapter.
 */
package app.graphql.adapter

import app.graphql.MarkReviewShownMutation.Data
import app.graphql.MarkReviewShownMutation.Show_Rating
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ShowRatingAdapter : Adapter<Data> {
  /**
   * The JSON key keeps the spelling show_Rating while the Kotlin property is showRating, and both
   * fromJson and toJson use this exact key.
   */
  private val fieldNames = listOf(
    "show_Rating",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
    var showRating: Show_Rating? = null
    loop@ while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> showRating =
            IdOnlyAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // An absent or null show_Rating produces Data with showRating = null rather than an error.
    return Data(
      showRating = showRating,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Data,
  ) {
    writer.name("show_Rating")
    IdOnlyAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.showRating)
  }
}
