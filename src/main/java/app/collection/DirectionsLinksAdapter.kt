package app.collection

import A3.f_2
import A3.g_2
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * All three links are optional, and a field absent from the response stays null.
 */
internal object DirectionsLinksAdapter : b_2<Order.YandexMaps> {
  private val FIELD_NAMES = listOf("howToGetThereLink", "whereToParkingLink", "whereToEatLink")

  override fun b(reader: f_2, customScalarAdapters: k_2): Order.YandexMaps {
    var howToGetThereLink: String? = null

    var whereToParkingLink: String? = null

    var whereToEatLink: String? = null

    // Fields may arrive in any order. A branch index is a position in FIELD_NAMES, and any other
    // result ends the loop.
    while (true) {
      when (reader.u1(FIELD_NAMES)) {
        0 -> howToGetThereLink = d_2.i.b(reader, customScalarAdapters)
        1 -> whereToParkingLink = d_2.i.b(reader, customScalarAdapters)
        2 -> whereToEatLink = d_2.i.b(reader, customScalarAdapters)
        else -> break
      }
    }

    return Order.YandexMaps(
      howToGetThereLink = howToGetThereLink,
      whereToParkingLink = whereToParkingLink,
      whereToEatLink = whereToEatLink
    )
  }

  /**
   * Always writes all three names, including null values.
   */
  override fun a(writer: g_2, customScalarAdapters: k_2, value: Order.YandexMaps) {
    writer.y0("howToGetThereLink")
    d_2.i.a(writer, customScalarAdapters, value.howToGetThereLink)

    writer.y0("whereToParkingLink")
    d_2.i.a(writer, customScalarAdapters, value.whereToParkingLink)

    writer.y0("whereToEatLink")
    d_2.i.a(writer, customScalarAdapters, value.whereToEatLink)
  }
}
