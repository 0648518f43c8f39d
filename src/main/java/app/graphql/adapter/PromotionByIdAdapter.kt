package app.graphql.adapter

import app.graphql.PromoByIdQuery.PromoByIdData
import app.graphql.PromoByIdQuery.PromotionById
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object PromotionByIdAdapter : b_2<PromoByIdData> {
  override fun b(reader: f_2, customScalarAdapters: k_2): PromoByIdData {
    var __promotionById: PromotionById? = null
    while (true) {
      when (reader.u1(RESPONSE_NAMES)) {
        0 -> __promotionById = d_2.c(ImageLinkAdapter, false).b(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // promotionById is required, so a response without the "PromotionById" key throws
    // NullPointerException. The capitalised key must match RESPONSE_NAMES exactly.
    return PromoByIdData(
      promotionById = __promotionById!!,
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: PromoByIdData,
  ) {
    writer.y0("PromotionById")
    d_2.c(ImageLinkAdapter, false).a(writer, customScalarAdapters, value.promotionById)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "PromotionById",
  )
}
