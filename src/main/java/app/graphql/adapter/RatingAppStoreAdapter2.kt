package app.graphql.adapter

import app.graphql.GetNeedShowRatingAppStoreQuery.Data
import app.graphql.GetNeedShowRatingAppStoreQuery.RatingAppStore
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object RatingAppStoreAdapter2 : b_2<Data> {
  override fun b(reader: f_2, customScalarAdapters: k_2): Data {
    var __ratingAppStore: RatingAppStore? = null
    while (true) {
      when (reader.u1(RESPONSE_NAMES)) {
        0 -> __ratingAppStore =
            d_2.b(d_2.c(NeedShowAdapter2,
                false)).b(reader, customScalarAdapters)
        else -> break
      }
    }
    // ratingAppStore stays null when "RatingAppStore" is absent, because no field here is
    // required.
    return Data(
      ratingAppStore = __ratingAppStore,
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: Data,
  ) {
    // The capitalised key must equal the RESPONSE_NAMES entry, or written output would not read
    // back.
    writer.y0("RatingAppStore")
    d_2.b(d_2.c(NeedShowAdapter2,
        false)).a(writer, customScalarAdapters, value.ratingAppStore)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "RatingAppStore",
  )
}
