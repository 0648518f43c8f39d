/*
 * Converts the JSON object of ReviewContentQuery.Event to and from its Kotlin class. The object
 * has one optional key, announcement, whose nested object is read and written through
 * TitleAdapter5.
 */
package app.graphql.adapter

import app.graphql.ReviewContentQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object AnnouncementAdapter2 : Adapter<ReviewContentQuery.Event> {

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ReviewContentQuery.Event {
    var announcement: ReviewContentQuery.Announcement? = null

    loop@ while(true) {
      // selectName gives the position of the key in FIELD_NAMES, and index 0 is announcement. Any
      // other result ends the loop, so announcement stays null if the key never came.
      when (reader.selectName(FIELD_NAMES)) {
        0 -> announcement = TitleAdapter5.obj().nullable().fromJson(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    return ReviewContentQuery.Event(
      announcement = announcement
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ReviewContentQuery.Event
  )  {
    writer.name("announcement")
    // The key is written even when announcement is null, because the nullable wrapper emits a JSON
    // null.
    TitleAdapter5.obj().nullable().toJson(writer, customScalarAdapters, value.announcement)
  }

  private val FIELD_NAMES: List<String> = listOf("announcement")
}
