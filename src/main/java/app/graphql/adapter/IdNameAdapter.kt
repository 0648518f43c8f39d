package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.RegionByGeolocationQuery
import w3.b_2
import w3.d_2
import w3.k_2

@Suppress("DEPRECATION")
object IdNameAdapter : b_2<RegionByGeolocationQuery.RegionByGeolocation> {
    /**
     * Index 0 is id and index 1 is name, and the branches below depend on this order.
     */
    private val RESPONSE_NAMES = listOf(
        "id",
        "name",
    )

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): RegionByGeolocationQuery.RegionByGeolocation {
        var _id: Any? = null
        var _name: String? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> _id = d_2.g.b(reader, customScalarAdapters)
                1 -> _name = d_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both fields are required. If either key never appeared, !! throws NullPointerException
        // instead of building a partial object.
        return RegionByGeolocationQuery.RegionByGeolocation(
            id = _id!!,
            name = _name!!,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: RegionByGeolocationQuery.RegionByGeolocation,
    ) {
        writer.y0("id")
        d_2.g.a(writer, customScalarAdapters, value.id)
        writer.y0("name")
        d_2.a.a(writer, customScalarAdapters, value.name)
    }
}
