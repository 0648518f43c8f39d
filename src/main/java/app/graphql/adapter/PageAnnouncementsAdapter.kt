package app.graphql.adapter

import app.graphql.CollectionByIdWithPresaleQuery.AnnouncementCardCollectionWithPresale
import app.graphql.CollectionByIdWithPresaleQuery.CollectionByIdWithPresaleAnnouncements
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object PageAnnouncementsAdapter : b_2<AnnouncementCardCollectionWithPresale> {
  /**
   * Fields may arrive in any order. Each branch number is the field's position in RESPONSE_NAMES,
   * and any other result ends the loop.
   */
  override fun b(reader: f_2, customScalarAdapters: k_2):
      AnnouncementCardCollectionWithPresale {
    var __id: Int? = null
    var __title: String? = null
    var __announcementsTotalCount: Any? = null
    var __announcements: CollectionByIdWithPresaleAnnouncements? = null
    while (true) {
      when (reader.u1(RESPONSE_NAMES)) {
        0 -> __id = d_2.b.b(reader, customScalarAdapters)
        1 -> __title = d_2.a.b(reader, customScalarAdapters)
        2 -> __announcementsTotalCount =
            d_2.g.b(reader, customScalarAdapters)
        3 -> __announcements =
            d_2.b(d_2.c(NodeTypenameAdapter, true)).b(reader,
                customScalarAdapters)
        else -> break
      }
    }
    // id, title and announcementsTotalCount are required: if any is absent, its !! throws
    // NullPointerException. Only announcements may stay null.
    return AnnouncementCardCollectionWithPresale(
      id = __id!!,
      title = __title!!,
      announcementsTotalCount = __announcementsTotalCount!!,
      announcements = __announcements,
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: AnnouncementCardCollectionWithPresale,
  ) {
    writer.y0("id")
    d_2.b.a(writer, customScalarAdapters, value.id)

    writer.y0("title")
    d_2.a.a(writer, customScalarAdapters, value.title)

    writer.y0("announcementsTotalCount")
    d_2.g.a(writer, customScalarAdapters, value.announcementsTotalCount)

    writer.y0("announcements")
    d_2.b(d_2.c(NodeTypenameAdapter, true)).a(writer,
        customScalarAdapters, value.announcements)
  }

  /**
   * A field's position here is its branch index in b. Keep this list and the branches in step when
   * adding or reordering fields.
   */
  private val RESPONSE_NAMES: List<String> = listOf(
    "id",
    "title",
    "announcementsTotalCount",
    "announcements",
  )
}
