package app.graphql.adapter

import app.graphql.SearchAnnouncementCardWithPromotionQuery.Item
import app.graphql.SearchAnnouncementCardWithPromotionQuery.Promotion

/**
 * Branch numbers in the when below follow the order of fieldNames. Adding or moving a name means
 * renumbering the branches to match.
 */
object EventAdapter : w3.b_2<Item> {
  private val fieldNames = listOf(
    "id",
    "title",
    "category",
    "imageUri",
    "minPrice",
    "venueTitle",
    "eventClosestDateTime",
    "isLiked",
    "maxCashback",
    "promotion",
  )

  /**
   * id and eventClosestDateTime are held as Any? and passed through untyped.
   */
  override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): Item {
    var id: Any? = null
    var title: String? = null
    var category: String? = null
    var imageUri: String? = null
    var minPrice: Int? = null
    var venueTitle: String? = null
    var eventClosestDateTime: Any? = null
    var isLiked: Boolean? = null
    var maxCashback: Int? = null
    var promotion: Promotion? = null
    loop@ while (true) {
      when (reader.u1(fieldNames)) {
        0 -> id = w3.d_2.g.b(reader, customScalarAdapters)
        1 -> title = w3.d_2.a.b(reader, customScalarAdapters)
        2 -> category = w3.d_2.a.b(reader, customScalarAdapters)
        3 -> imageUri = w3.d_2.a.b(reader, customScalarAdapters)
        4 -> minPrice = w3.d_2.b.b(reader, customScalarAdapters)
        5 -> venueTitle = w3.d_2.a.b(reader, customScalarAdapters)
        6 -> eventClosestDateTime = w3.d_2.g.b(reader, customScalarAdapters)
        7 -> isLiked = w3.d_2.f.b(reader, customScalarAdapters)
        8 -> maxCashback = w3.d_2.k.b(reader, customScalarAdapters)
        9 -> promotion =
            w3.d_2.b(w3.d_2.d(TitleOnlyAdapter, false, 1, null)).b(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // Eight fields are required and throw NullPointerException through !! when absent. Only
    // maxCashback and promotion may be null, and they are passed on as read.
    return Item(
      id = id!!,
      title = title!!,
      category = category!!,
      imageUri = imageUri!!,
      minPrice = minPrice!!,
      venueTitle = venueTitle!!,
      eventClosestDateTime = eventClosestDateTime!!,
      isLiked = isLiked!!,
      maxCashback = maxCashback,
      promotion = promotion,
    )
  }

  override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    value: Item,
  ) {
    // Every key is written, including maxCashback and promotion when they are null, in the same
    // order as fieldNames.
    writer.y0("id")
    w3.d_2.g.a(writer, customScalarAdapters, value.id)
    writer.y0("title")
    w3.d_2.a.a(writer, customScalarAdapters, value.title)
    writer.y0("category")
    w3.d_2.a.a(writer, customScalarAdapters, value.category)
    writer.y0("imageUri")
    w3.d_2.a.a(writer, customScalarAdapters, value.imageUri)
    writer.y0("minPrice")
    w3.d_2.b.a(writer, customScalarAdapters, value.minPrice)
    writer.y0("venueTitle")
    w3.d_2.a.a(writer, customScalarAdapters, value.venueTitle)
    writer.y0("eventClosestDateTime")
    w3.d_2.g.a(writer, customScalarAdapters, value.eventClosestDateTime)
    writer.y0("isLiked")
    w3.d_2.f.a(writer, customScalarAdapters, value.isLiked)
    writer.y0("maxCashback")
    w3.d_2.k.a(writer, customScalarAdapters, value.maxCashback)
    writer.y0("promotion")
    w3.d_2.b(w3.d_2.d(TitleOnlyAdapter, false, 1, null)).a(writer, customScalarAdapters,
        value.promotion)
  }
}
