/*
 * Converts one collection entry of CollectionsQuery between JSON and Item. fromJson walks the
 * object's fields in whatever order they arrive, keeps each recognised value in a local, and
 * builds Item once selectName stops matching. toJson writes the same four fields back in list
 * order. Nested announcements go through ItemsAdapter, wrapped so that they may be a JSON null.
 */
package app.graphql.adapter

import app.graphql.CollectionsQuery
import app.graphql.CollectionsQuery.Item
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object AnnouncementsAdapter : Adapter<Item> {
  /**
   * Each name's position is the branch number in fromJson's when, so reordering this list without
   * the branches would put values into the wrong locals.
   */
  private val RESPONSE_FIELDS = listOf<String>(
    "id",
    "title",
    "announcements",
    "announcementsTotalCount"
  )

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): Item {
    var id: Int? = null
    var title: String? = null
    var announcements: CollectionsQuery.Announcements? = null
    var announcementsTotalCount: Any? = null

    while(true) {
      // Field order in the JSON does not matter: for {"title":"A","id":5} the branches run 1 and
      // then 0, and the next result outside 0..3 builds the Item.
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> id = IntAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> announcements = ItemsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        3 -> announcementsTotalCount = AnyAdapter.fromJson(reader, customScalarAdapters)
        else -> {
          // id, title and announcementsTotalCount are required, and any one of them missing makes
          // its !! throw NullPointerException; a missing announcements just stays null.
          return Item(
            id = id!!,
            title = title!!,
            announcements = announcements,
            announcementsTotalCount = announcementsTotalCount!!
          )
        }
      }
    }
  }

  /**
   * Only name/value pairs are written, with no beginObject or endObject, so the caller must
   * already have opened the JSON object.
   */
  override fun toJson(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters, value: Item) {
    writer.name("id")
    IntAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("announcements")
    ItemsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.announcements)
    writer.name("announcementsTotalCount")
    AnyAdapter.toJson(writer, customScalarAdapters, value.announcementsTotalCount)
  }
}
