package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.CollectionByIdWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2
import w3.y_2

object IdPageInputAdapter : b_2<CollectionByIdWithPromotionQuery> {
  override fun b(reader: f_2, customScalarAdapters: k_2):
      CollectionByIdWithPromotionQuery {
    // Input only: reading always throws, so this adapter is only used to write values.
    throw IllegalStateException("Input type used in output position")
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: CollectionByIdWithPromotionQuery
  ) {
    // id and regionId are always written, both through d_2.b; skip and take only when present.
    writer.y0("id")
    d_2.b.a(writer, customScalarAdapters, value.id)

    writer.y0("regionId")
    d_2.b.a(writer, customScalarAdapters, value.regionId)

    // Optional values are written only when present.
    if (value.skip is y_2.c_2<*>) {
      writer.y0("skip")
      d_2.e(d_2.k).a(
          writer, customScalarAdapters, value.skip)
    }

    if (value.take is y_2.c_2<*>) {
      writer.y0("take")
      d_2.e(d_2.k).a(
          writer, customScalarAdapters, value.take)
    }
  }
}
