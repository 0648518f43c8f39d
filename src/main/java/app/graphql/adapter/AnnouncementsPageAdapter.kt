/*
 * Converts the collection object of CollectionByIdQuery to and from JSON. id and title are typed,
 * announcementsTotalCount goes through AnyAdapter as an untyped value, and announcements is a
 * nested object handed to TypenameFragmentAdapter4. fromJson collects the four fields into locals
 * and builds AnnouncementCardCollectionById. toJson writes them back in the order of
 * RESPONSE_NAMES.
 */
package app.graphql.adapter

import app.graphql.CollectionByIdQuery
import app.graphql.CollectionByIdQuery.AnnouncementCardCollectionById
import app.graphql.CollectionByIdQuery.CollectionByIdAnnouncements
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object AnnouncementsPageAdapter : Adapter<CollectionByIdQuery.AnnouncementCardCollectionById> {
  private val RESPONSE_NAMES = listOf("id", "title", "announcementsTotalCount", "announcements")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CollectionByIdQuery.AnnouncementCardCollectionById {
    var id: Int? = null
    var title: String? = null
    // Typed Any because AnyAdapter returns whatever JSON value appears there. The field is still
    // required when the result is built.
    var announcementsTotalCount: Any? = null
    var announcements: CollectionByIdAnnouncements? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = IntAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> announcementsTotalCount = AnyAdapter.fromJson(reader, customScalarAdapters)
        // obj(true) sets obj's buffered flag, unlike the plain obj() used by the other object
        // adapters here. nullable() maps a JSON null to a null announcements.
        3 -> announcements = TypenameFragmentAdapter4.obj(true).nullable()
            .fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // id, title and announcementsTotalCount throw NullPointerException through !! when missing,
    // while announcements may stay null.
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
    IntAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)

    writer.name("announcementsTotalCount")
    AnyAdapter.toJson(writer, customScalarAdapters, value.announcementsTotalCount)

    writer.name("announcements")
    // Uses the same obj(true).nullable() chain as fromJson, so a null announcements is written as
    // an explicit JSON null.
    TypenameFragmentAdapter4.obj(true).nullable().toJson(writer,
        customScalarAdapters, value.announcements)
  }
}
