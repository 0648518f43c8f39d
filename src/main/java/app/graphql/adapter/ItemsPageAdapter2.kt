package app.graphql.adapter

import app.graphql.EventReviewsByIdQuery.Reviews
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object ItemsPageAdapter2 : b_2<Reviews> {
  override fun b(reader: f_2, customScalarAdapters: k_2): Reviews {
    var __items: List<EventReviews?>? = null
    var __totalCount: Int? = null
    while (true) {
      when (reader.u1(RESPONSE_NAMES)) {
        0 -> __items =
            d_2.b(d_2.a(d_2.b(d_2.c(ReviewAdapter,
                false)))).b(reader, customScalarAdapters)
        1 -> __totalCount = d_2.b.b(reader, customScalarAdapters)
        else -> break
      }
    }
    // Here items may stay null while totalCount is required. A missing totalCount throws
    // NullPointerException.
    return Reviews(
      items = __items,
      totalCount = __totalCount!!,
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: Reviews,
  ) {
    // This uses the same adapter chain as the read path for items, so change both together.
    writer.y0("items")
    d_2.b(d_2.a(d_2.b(d_2.c(ReviewAdapter,
        false)))).a(writer, customScalarAdapters, value.items)

    writer.y0("totalCount")
    d_2.b.a(writer, customScalarAdapters, value.totalCount)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "items",
    "totalCount",
  )
}
