/*
 * Converts an announcement between JSON and CustomerEvent.Announcement. Each field is matched
 * against FIELD_NAMES and handed to a scalar adapter, except category, which goes to IdAdapter
 * wrapped for object and null handling. Neither method opens or closes the JSON object itself, so
 * the braces come from the obj() wrapper that callers such as EventAdapter apply.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import java.io.IOException

public object AnnouncementAdapter : Adapter<CustomerEvent.Announcement> {
  /**
   * Each name's position is the index selectName reports, so this order must match the numbered
   * branches in fromJson.
   */
  private val FIELD_NAMES = listOf("title", "description", "imageUrl", "liveId", "category")

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CustomerEvent.Announcement {
    var title: String? = null
    var description: String? = null
    var imageUrl: String? = null
    var liveId: Any? = null
    var category: CustomerEvent.Category? = null
    // Fields may arrive in any order, and a repeated name overwrites the earlier value. The loop
    // stops at the first result that is not an index into FIELD_NAMES.
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> liveId = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        4 -> category = IdAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // title is the only required field: if it never appeared, title!! throws NullPointerException,
    // while the other four stay null.
    return CustomerEvent.Announcement(
      title = title!!,
      description = description,
      imageUrl = imageUrl,
      liveId = liveId,
      category = category
    )
  }

  @Throws(IOException::class)
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CustomerEvent.Announcement,
  ) {
    // All five names are written in FIELD_NAMES order, with JSON null for absent optional values
    // rather than leaving them out.
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("description")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    writer.name("imageUrl")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
    writer.name("liveId")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.liveId)
    writer.name("category")
    IdAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.category)
  }
}
