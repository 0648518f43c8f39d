/*
 * Converts an Announcement to and from Apollo JSON. fromJson reads the fields in any order into
 * local variables, passes nested objects to CategoryAdapter and ScheduleAdapter, and then builds
 * the object. toJson writes every field back in one fixed order.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

internal object AnnouncementAdapter4 : Adapter<Announcement> {
  /**
   * selectName returns an index into this list, so the list order must match the numbered branches
   * in fromJson.
   */
  private val FIELD_NAMES = listOf("id", "title", "alias", "description", "imageUrl", "liveId", "category", "events")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Announcement {
    var id: Any? = null

    var title: String? = null

    var alias: String? = null

    var description: String? = null

    var imageUrl: String? = null

    var liveId: Any? = null

    var category: Announcement.Category? = null

    var events: List<Announcement.Event>? = null

    // Each pass reads one field. Any selectName result other than 0 to 7 ends the loop, and the
    // object is then built from whatever was read.
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> alias = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> liveId = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        // obj() reads the nested object with CategoryAdapter, and nullable() lets a JSON null
        // leave category as null.
        6 -> category = CategoryAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        // events must be a list, and each element is read by ScheduleAdapter. The list itself is
        // not nullable.
        7 -> events = ScheduleAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // id, title and events must have been read, or !! throws NullPointerException. The optional
    // fields stay null when they are missing.
    return Announcement(
      id = id!!,
      title = title!!,
      alias = alias,
      description = description,
      imageUrl = imageUrl,
      liveId = liveId,
      category = category,
      events = events!!
    )
  }

  /**
   * Writes names and values only, with no beginObject or endObject here, so the caller must open
   * and close the enclosing object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Announcement) {
    writer.name("id")
    AnyAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)

    writer.name("alias")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.alias)

    writer.name("description")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

    writer.name("imageUrl")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)

    writer.name("liveId")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.liveId)

    writer.name("category")
    CategoryAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.category)

    writer.name("events")
    ScheduleAdapter.obj().list().toJson(writer, customScalarAdapters, value.events)
  }
}
