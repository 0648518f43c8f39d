/*
 * Reads and writes the top-level Data of EventReviewsByIdQuery. Its one field, reviews, is a
 * nullable object whose body ItemsPageAdapter2 handles.
 */
package app.graphql.adapter

import app.graphql.EventReviewsByIdQuery.Data
import app.graphql.EventReviewsByIdQuery.Reviews
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ReviewsAdapter : Adapter<Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
      var reviews: Reviews? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The field stays null both on a JSON null and when the name is absent. If the name
          // repeats, only the last occurrence counts.
          0 -> reviews = ItemsPageAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return Data(
          reviews = reviews
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
      writer.name("reviews")
      // Always writes the reviews name, with null when Data.reviews is null.
      ItemsPageAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.reviews)
    }

    private val RESPONSE_NAMES : List<String> = listOf(
        "reviews"
    )
}
