/*
 * Maps the promotion object of EventScheduleWithPromotionQuery to Promotion, which has one
 * required title string, read and written with StringAdapter.
 */
package app.graphql.adapter

import app.graphql.EventScheduleWithPromotionQuery.Promotion
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TitleAdapter : Adapter<Promotion> {
  private val RESPONSE_FIELDS = listOf<String>(
    "title"
  )

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): Promotion {
    var title: String? = null

    while(true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // title must be present; if the object lacked it, the !! throws NullPointerException instead
    // of building a Promotion without a title.
    return Promotion(
      title = title!!
    )
  }

  override fun toJson(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters, value: Promotion) {
    // Only the title pair is written; the caller opens and closes the object.
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
  }
}
