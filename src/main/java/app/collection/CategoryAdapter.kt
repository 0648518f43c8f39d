package app.collection

import A3.f_2
import A3.g_2
import w3.b_2
import w3.d_2
import w3.k_2

internal object CategoryAdapter : b_2<Announcement.Category> {
  private val FIELD_NAMES = listOf("id")

  override fun b(reader: f_2, customScalarAdapters: k_2): Announcement.Category {
    var id: Int? = null

    while (true) {
      when (reader.u1(FIELD_NAMES)) {
        0 -> id = d_2.b.b(reader, customScalarAdapters)
        else -> break
      }
    }

    // Throws if the response carried no id, because Category.id is non-null.
    return Announcement.Category(
      id = id!!
    )
  }

  override fun a(writer: g_2, customScalarAdapters: k_2, value: Announcement.Category) {
    writer.y0("id")
    d_2.b.a(writer, customScalarAdapters, value.id)
  }
}
