package app.graphql.adapter

import app.graphql.CollectionsQuery
import app.graphql.CollectionsQuery.Item
import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

/**
 * Maps a CollectionsQuery Item. id, title and announcementsTotalCount are required; announcements
 * may be null.
 */
object AnnouncementsAdapter : Adapter<Item> {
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
    // Read through AnyAdapter, so no numeric type is checked for this count here.
    var announcementsTotalCount: Any? = null

    while(true) {
      // Any index outside 0..3 ends the object and builds the Item.
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> id = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> announcements = Adapters.nullable(Adapters.obj(ItemsAdapter.instance)).fromJson(reader, customScalarAdapters)
        3 -> announcementsTotalCount = Adapters.AnyAdapter.fromJson(reader, customScalarAdapters)
        else -> {
          // Throws NullPointerException through !! if id, title or announcementsTotalCount never
          // appeared.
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

  override fun toJson(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters, value: Item) {
    writer.name("id")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("announcements")
    Adapters.nullable(Adapters.obj(ItemsAdapter.instance)).toJson(writer, customScalarAdapters, value.announcements)
    writer.name("announcementsTotalCount")
    Adapters.AnyAdapter.toJson(writer, customScalarAdapters, value.announcementsTotalCount)
  }
}
