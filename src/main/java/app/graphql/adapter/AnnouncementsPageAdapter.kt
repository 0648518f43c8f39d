package app.graphql.adapter

import app.graphql.CollectionByIdQuery
import app.graphql.CollectionByIdQuery.AnnouncementCardCollectionById
import app.graphql.CollectionByIdQuery.CollectionByIdAnnouncements
import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

object AnnouncementsPageAdapter : Adapter<CollectionByIdQuery.AnnouncementCardCollectionById> {
  /**
   * Order sets the indexes used below: 0 id, 1 title, 2 announcementsTotalCount, 3 announcements.
   */
  private val RESPONSE_NAMES = listOf("id", "title", "announcementsTotalCount", "announcements")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CollectionByIdQuery.AnnouncementCardCollectionById {
    var id: Int? = null
    var title: String? = null
    var announcementsTotalCount: Any? = null
    var announcements: CollectionByIdAnnouncements? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        // announcementsTotalCount is kept as an untyped value and is written back through
        // AnyAdapter.
        2 -> announcementsTotalCount = Adapters.AnyAdapter.fromJson(reader, customScalarAdapters)
        // The same second Obj argument is passed in toJson; keep the two in step.
        3 -> announcements = Adapters.Nullable(Adapters.Obj(TypenameFragmentAdapter4, true))
            .fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // id, title and announcementsTotalCount throw NullPointerException when absent; only
    // announcements may be null.
    return AnnouncementCardCollectionById(
        id = id!!,
        title = title!!,
        announcementsTotalCount = announcementsTotalCount!!,
        announcements = announcements
    )
  }

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AnnouncementCardCollectionById,
  ) {
    writer.name("id")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("title")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.title)

    writer.name("announcementsTotalCount")
    Adapters.AnyAdapter.toJson(writer, customScalarAdapters, value.announcementsTotalCount)

    writer.name("announcements")
    Adapters.Nullable(Adapters.Obj(TypenameFragmentAdapter4, true)).toJson(writer,
        customScalarAdapters, value.announcements)
  }
}
