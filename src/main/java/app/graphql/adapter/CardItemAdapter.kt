package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.RecommendationsQuery
import w3.b_2
import w3.d_2
import w3.k_2

object CardItemAdapter : b_2<RecommendationsQuery.Item> {
  private val RESPONSE_NAMES =
      listOf("id", "title", "cashback", "categoryTitle", "isLiked", "posterUrl", "price",
      "startDateTime", "venueTitle")

  override fun b(reader: f_2, customScalarAdapters: k_2):
      RecommendationsQuery.Item {
    // id and startDateTime are kept as Any, both read and written through d_2.g.
    var id: Any? = null
    var title: String? = null
    var cashback: Double? = null
    var categoryTitle: String? = null
    var isLiked: Boolean? = null
    var posterUrl: String? = null
    var price: Double? = null
    var startDateTime: Any? = null
    var venueTitle: String? = null

    while (true) {
      // Branch numbers are positions in RESPONSE_NAMES, e.g. 4 is "isLiked" and 8 is "venueTitle".
      // Inserting a name shifts every later branch.
      when (reader.u1(RESPONSE_NAMES)) {
        0 -> id = d_2.g.b(reader, customScalarAdapters)
        1 -> title = d_2.a.b(reader, customScalarAdapters)
        2 -> cashback = d_2.c.b(reader, customScalarAdapters)
        3 -> categoryTitle = d_2.a.b(reader, customScalarAdapters)
        4 -> isLiked = d_2.f.b(reader, customScalarAdapters)
        5 -> posterUrl = d_2.a.b(reader, customScalarAdapters)
        6 -> price = d_2.c.b(reader, customScalarAdapters)
        7 -> startDateTime = d_2.g.b(reader, customScalarAdapters)
        8 -> venueTitle = d_2.a.b(reader, customScalarAdapters)
        else -> break
      }
    }

    // All nine fields are required: any one missing makes its !! throw NullPointerException. A
    // repeated name keeps the last value.
    return RecommendationsQuery.Item(
      id = id!!,
      title = title!!,
      cashback = cashback!!,
      categoryTitle = categoryTitle!!,
      isLiked = isLiked!!,
      posterUrl = posterUrl!!,
      price = price!!,
      startDateTime = startDateTime!!,
      venueTitle = venueTitle!!
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: RecommendationsQuery.Item
  ) {
    // Writes every field in RESPONSE_NAMES order; none is optional on this side.
    writer.y0("id")
    d_2.g.a(writer, customScalarAdapters, value.id)

    writer.y0("title")
    d_2.a.a(writer, customScalarAdapters, value.title)

    writer.y0("cashback")
    d_2.c.a(writer, customScalarAdapters, value.cashback)

    writer.y0("categoryTitle")
    d_2.a.a(writer, customScalarAdapters, value.categoryTitle)

    writer.y0("isLiked")
    d_2.f.a(writer, customScalarAdapters, value.isLiked)

    writer.y0("posterUrl")
    d_2.a.a(writer, customScalarAdapters, value.posterUrl)

    writer.y0("price")
    d_2.c.a(writer, customScalarAdapters, value.price)

    writer.y0("startDateTime")
    d_2.g.a(writer, customScalarAdapters, value.startDateTime)

    writer.y0("venueTitle")
    d_2.a.a(writer, customScalarAdapters, value.venueTitle)
  }
}
