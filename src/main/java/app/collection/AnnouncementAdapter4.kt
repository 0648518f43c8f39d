package app.collection

import A3.f_2
import A3.g_2
import w3.b_2
import w3.d_2
import w3.k_2

internal object AnnouncementAdapter4 : b_2<Announcement> {
  /**
   * The when branches below use positions in this list, so reordering it without them would assign
   * values to the wrong fields.
   */
  private val FIELD_NAMES = listOf("id", "title", "alias", "description", "imageUrl", "liveId", "category", "events")

  override fun b(reader: f_2, customScalarAdapters: k_2): Announcement {
    var id: Any? = null

    var title: String? = null

    var alias: String? = null

    var description: String? = null

    var imageUrl: String? = null

    var liveId: Any? = null

    var category: Announcement.Category? = null

    var events: List<Announcement.Event>? = null

    while (true) {
      when (reader.u1(FIELD_NAMES)) {
        0 -> id = d_2.g.b(reader, customScalarAdapters)
        1 -> title = d_2.a.b(reader, customScalarAdapters)
        2 -> alias = d_2.i.b(reader, customScalarAdapters)
        3 -> description = d_2.i.b(reader, customScalarAdapters)
        4 -> imageUrl = d_2.i.b(reader, customScalarAdapters)
        5 -> liveId = d_2.m.b(reader, customScalarAdapters)
        6 -> category = d_2.b(d_2.d(CategoryAdapter)).b(reader, customScalarAdapters)
        7 -> events = d_2.a(d_2.d(ScheduleAdapter)).b(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing id, title or events throws NullPointerException here. The other fields default to
    // null.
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
   * Writes every field in FIELD_NAMES order, including null ones.
   */
  override fun a(writer: g_2, customScalarAdapters: k_2, value: Announcement) {
    writer.y0("id")
    d_2.g.a(writer, customScalarAdapters, value.id)

    writer.y0("title")
    d_2.a.a(writer, customScalarAdapters, value.title)

    writer.y0("alias")
    d_2.i.a(writer, customScalarAdapters, value.alias)

    writer.y0("description")
    d_2.i.a(writer, customScalarAdapters, value.description)

    writer.y0("imageUrl")
    d_2.i.a(writer, customScalarAdapters, value.imageUrl)

    writer.y0("liveId")
    d_2.m.a(writer, customScalarAdapters, value.liveId)

    writer.y0("category")
    d_2.b(d_2.d(CategoryAdapter)).a(writer, customScalarAdapters, value.category)

    writer.y0("events")
    d_2.a(d_2.d(ScheduleAdapter)).a(writer, customScalarAdapters, value.events)
  }
}
