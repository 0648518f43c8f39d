/*
 * Converts the reviews page of EventReviewsByIdQuery: a possibly null list of reviews, each of
 * which may also be null, plus a required total count. ReviewAdapter parses every non-null
 * element.
 */
package app.graphql.adapter

import app.graphql.EventReviewsByIdQuery
import app.graphql.EventReviewsByIdQuery.Reviews
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object ItemsPageAdapter2 : Adapter<Reviews> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Reviews {
    var __items: List<EventReviewsByIdQuery.Item?>? = null
    var __totalCount: Int? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __items =
            ReviewAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        1 -> __totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // totalCount must be present: if its key never came, !! throws, while items may stay null.
    return Reviews(
      items = __items,
      totalCount = __totalCount!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Reviews,
  ) {
    writer.name("items")
    ReviewAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)

    writer.name("totalCount")
    IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "items",
    "totalCount",
  )
}
