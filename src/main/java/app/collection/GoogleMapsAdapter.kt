package app.collection

import A3.f_2
import A3.g_2
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * All three links are optional. A key that never arrives leaves its field null instead of failing
 * the read.
 */
object GoogleMapsAdapter : b_2<Order.GoogleMaps> {
    private val RESPONSE_NAMES = listOf<String>("howToGetThereLink", "whereToParkingLink", "whereToEatLink")
    override fun b(reader: f_2, customScalarAdapters: k_2): Order.GoogleMaps {
        var howToGetThereLink: String? = null
        var whereToParkingLink: String? = null
        var whereToEatLink: String? = null
        while (true) {
            // Branch numbers follow RESPONSE_NAMES order, from 0 "howToGetThereLink" to 2
            // "whereToEatLink". A key sent twice overwrites the earlier value.
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> howToGetThereLink = d_2.i.b(reader, customScalarAdapters)
                1 -> whereToParkingLink = d_2.i.b(reader, customScalarAdapters)
                2 -> whereToEatLink = d_2.i.b(reader, customScalarAdapters)
                else -> break
            }
        }
        return Order.GoogleMaps(
        howToGetThereLink = howToGetThereLink,
        whereToParkingLink = whereToParkingLink,
        whereToEatLink = whereToEatLink
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: Order.GoogleMaps) {
        writer.y0("howToGetThereLink")
        d_2.i.a(writer, customScalarAdapters, `value`.howToGetThereLink)
        writer.y0("whereToParkingLink")
        d_2.i.a(writer, customScalarAdapters, `value`.whereToParkingLink)
        writer.y0("whereToEatLink")
        d_2.i.a(writer, customScalarAdapters, `value`.whereToEatLink)
    }
}
