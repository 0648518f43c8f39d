/*
 * Converts CollectionByIdWithPresaleQuery's AnnouncementCardCollectionWithPresale between JSON and
 * objects. id, title and announcementsTotalCount are required, and announcementsTotalCount is kept
 * as an untyped value read by AnyAdapter. The nested announcements object is optional. It goes
 * through NodeTypenameAdapter, wrapped with buffering because that adapter rewinds the reader.
 */
package app.graphql.adapter

import app.graphql.CollectionByIdWithPresaleQuery.AnnouncementCardCollectionWithPresale
import app.graphql.CollectionByIdWithPresaleQuery.CollectionByIdWithPresaleAnnouncements
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object PageAnnouncementsAdapter : Adapter<AnnouncementCardCollectionWithPresale> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AnnouncementCardCollectionWithPresale {
    var __id: Int? = null
    var __title: String? = null
    // Any? holds whatever JSON value arrives, such as a number, string, map or list, with no type
    // check.
    var __announcementsTotalCount: Any? = null
    var __announcements: CollectionByIdWithPresaleAnnouncements? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __id = IntAdapter.fromJson(reader, customScalarAdapters)
        1 -> __title = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> __announcementsTotalCount =
            AnyAdapter.fromJson(reader, customScalarAdapters)
        3 -> __announcements =
            NodeTypenameAdapter.obj(true).nullable().fromJson(reader,
                customScalarAdapters)
        else -> break
      }
    }
    // The three required fields throw through !! if their keys never arrived. announcements may be
    // null when its key is missing or null.
    return AnnouncementCardCollectionWithPresale(
      id = __id!!,
      title = __title!!,
      announcementsTotalCount = __announcementsTotalCount!!,
      announcements = __announcements,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: AnnouncementCardCollectionWithPresale,
  ) {
    writer.name("id")
    IntAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)

    writer.name("announcementsTotalCount")
    // AnyAdapter writes the stored value back in whatever JSON shape it has, so a value read as a
    // map goes out again as an object.
    AnyAdapter.toJson(writer, customScalarAdapters, value.announcementsTotalCount)

    writer.name("announcements")
    NodeTypenameAdapter.obj(true).nullable().toJson(writer,
        customScalarAdapters, value.announcements)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "id",
    "title",
    "announcementsTotalCount",
    "announcements",
  )
}
