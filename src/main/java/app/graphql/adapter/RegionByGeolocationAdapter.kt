package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.RegionByGeolocationQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * The nested region object is read and written by IdNameAdapter in both directions.
 */
object RegionByGeolocationAdapter : b_2<RegionByGeolocationQuery.Data> {
    private val RESPONSE_NAMES = listOf("regionByGeolocation")

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): RegionByGeolocationQuery.Data {
        var regionByGeolocation: RegionByGeolocationQuery.RegionByGeolocation? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 ->
                    regionByGeolocation =
                        d_2.c(IdNameAdapter).b(reader, customScalarAdapters)
                else -> break
            }
        }

        // regionByGeolocation is required. A response without it throws a NullPointerException
        // here instead of returning Data with no region.
        return RegionByGeolocationQuery.Data(
            regionByGeolocation = regionByGeolocation!!,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: RegionByGeolocationQuery.Data,
    ) {
        writer.y0("regionByGeolocation")
        d_2.c(IdNameAdapter).a(writer, customScalarAdapters, value.regionByGeolocation)
    }
}
