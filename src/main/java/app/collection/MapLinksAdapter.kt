package app.collection

import A3.f_2
import A3.g_2
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Every provider is optional, so the object is built even when none of the three keys is present.
 */
object MapLinksAdapter : b_2<Order.HintsOnMap> {
    private val RESPONSE_NAMES = listOf<String>("yandexMaps", "googleMaps", "twoGisMaps")
    override fun b(reader: f_2, customScalarAdapters: k_2): Order.HintsOnMap {
        var yandexMaps: Order.YandexMaps? = null
        var googleMaps: Order.GoogleMaps? = null
        var twoGisMaps: Order.TwoGisMaps? = null
        while (true) {
            // Branch numbers follow RESPONSE_NAMES order. 0 is "yandexMaps", which goes through
            // DirectionsLinksAdapter on both read and write.
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> yandexMaps = d_2.b(d_2.d(DirectionsLinksAdapter)).b(reader, customScalarAdapters)
                1 -> googleMaps = d_2.b(d_2.d(GoogleMapsAdapter)).b(reader, customScalarAdapters)
                2 -> twoGisMaps = d_2.b(d_2.d(TwoGisMapsAdapter)).b(reader, customScalarAdapters)
                else -> break
            }
        }
        return Order.HintsOnMap(
        yandexMaps = yandexMaps,
        googleMaps = googleMaps,
        twoGisMaps = twoGisMaps
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: Order.HintsOnMap) {
        writer.y0("yandexMaps")
        d_2.b(d_2.d(DirectionsLinksAdapter)).a(writer, customScalarAdapters, `value`.yandexMaps)
        writer.y0("googleMaps")
        d_2.b(d_2.d(GoogleMapsAdapter)).a(writer, customScalarAdapters, `value`.googleMaps)
        writer.y0("twoGisMaps")
        d_2.b(d_2.d(TwoGisMapsAdapter)).a(writer, customScalarAdapters, `value`.twoGisMaps)
    }
}
