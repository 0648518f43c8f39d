/*
 * Converts between the JSON form of an announcement object and Dlc.Announcement, in both
 * directions. fromJson fills one local per field as names arrive and builds the value at the end,
 * while toJson writes the same four names in a fixed order. Neither method opens or closes the
 * JSON object itself, so callers wrap it, as DlcAdapter does with obj().nullable().
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AnnouncementAdapter2 : Adapter<Dlc.Announcement> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "title",
    "description",
    "imageUrl",
    "liveId"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Dlc.Announcement {
    var title: String? = null
    var description: String? = null
    var imageUrl: String? = null
    var liveId: Any? = null
    while (true) {
      // selectName gives the field's index in RESPONSE_NAMES, and any other result ends the loop.
      // If a name appears twice, the later value overwrites the earlier one.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> liveId = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // title is the only required field, so if it never appeared, !! throws here. For example,
    // {"title":"A"} gives title "A" with description, imageUrl and liveId all null.
    return Dlc.Announcement(
      title = title!!,
      description = description,
      imageUrl = imageUrl,
      liveId = liveId
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Dlc.Announcement,
  ) {
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)

    writer.name("description")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

    writer.name("imageUrl")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)

    writer.name("liveId")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.liveId)
  }
}
