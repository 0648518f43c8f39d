package app.graphql.adapter

import app.graphql.PromoByIdQuery.PromotionById
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object ImageLinkAdapter : b_2<PromotionById> {
  override fun b(reader: f_2, customScalarAdapters: k_2): PromotionById {
    var __imageUrl: String? = null
    var __text: String? = null
    var __title: String? = null
    var __url: String? = null
    while (true) {
      when (reader.u1(RESPONSE_NAMES)) {
        0 -> __imageUrl = d_2.a.b(reader, customScalarAdapters)
        1 -> __text = d_2.a.b(reader, customScalarAdapters)
        2 -> __title = d_2.a.b(reader, customScalarAdapters)
        3 -> __url = d_2.a.b(reader, customScalarAdapters)
        else -> break
      }
    }
    // All four fields are required. Any missing one throws NullPointerException.
    return PromotionById(
      imageUrl = __imageUrl!!,
      text = __text!!,
      title = __title!!,
      url = __url!!,
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: PromotionById,
  ) {
    // The key is "image_url" while the property is imageUrl. The key must stay equal to its
    // RESPONSE_NAMES entry so that b can read written output back.
    writer.y0("image_url")
    d_2.a.a(writer, customScalarAdapters, value.imageUrl)

    writer.y0("text")
    d_2.a.a(writer, customScalarAdapters, value.text)

    writer.y0("title")
    d_2.a.a(writer, customScalarAdapters, value.title)

    writer.y0("url")
    d_2.a.a(writer, customScalarAdapters, value.url)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "image_url",
    "text",
    "title",
    "url",
  )
}
