/*
 * Converts the review announcement object of ReviewRequestQuery, whose single field is a nullable
 * integer, between JSON and ReviewAnnouncement.
 */
package app.graphql.adapter

import app.graphql.ReviewRequestQuery
import app.graphql.ReviewRequestQuery.ReviewAnnouncement
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * categoryId is the only field and is nullable, so an empty object or a JSON null both give a
 * ReviewAnnouncement with null categoryId.
 */
object CategoryIdAdapter : Adapter<ReviewAnnouncement> {
  /**
   * The JSON name is snake case while the Kotlin property is categoryId, so this string and the
   * name written in toJson must match each other.
   */
  private val RESPONSE_NAMES = listOf("category_id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ReviewRequestQuery.ReviewAnnouncement {
    var categoryId: Int? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // NullableIntAdapter accepts a JSON null here. If category_id repeats, the last value read
        // wins.
        0 -> categoryId = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return ReviewAnnouncement(
      categoryId = categoryId
    )
  }

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ReviewAnnouncement,
  ) {
    writer.name("category_id")
    // A null categoryId is written as JSON null rather than left out, so the key is always present
    // in the output.
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.categoryId)
  }
}
