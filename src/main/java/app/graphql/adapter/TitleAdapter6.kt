/*
 * Converts a Promotion of PersonSchedulesWithPromotionQuery, with one required string title,
 * between JSON and Kotlin.
 */
package app.graphql.adapter

import app.graphql.PersonSchedulesWithPromotionQuery
import app.graphql.PersonSchedulesWithPromotionQuery.Promotion
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TitleAdapter6 : Adapter<PersonSchedulesWithPromotionQuery.Promotion> {
  /**
   * The only name matched, so title is index 0 in fromJson.
   */
  private val RESPONSE_NAMES = listOf("title")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonSchedulesWithPromotionQuery.Promotion {
    var title: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If title never appeared, the !! throws NullPointerException instead of returning a
    // Promotion.
    return Promotion(
      title = title!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Promotion) {
    writer.name("title")
    // Writes the field under the same name fromJson matches, so the output reads back through this
    // adapter.
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
  }
}
