package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.RegionsByCityNameQuery.RegionsByCityNameData
import app.graphql.RegionsByCityNameQuery.RegionsByCityNameItems
import w3.b_2
import w3.d_2
import w3.k_2

object RegionsByCityNameAdapter : b_2<RegionsByCityNameData> {
    private val responseNames: List<String> = listOf(
            "regionsByCityName",
    )

    /**
     * The single field may be null. A response without regionsByCityName still builds
     * RegionsByCityNameData, holding null instead of failing.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): RegionsByCityNameData {
        var regionsByCityName: RegionsByCityNameItems? = null

        outer@ while(true) {
            when(reader.u1(responseNames)) {
                0 -> regionsByCityName =
                        d_2.b(d_2.d(ItemsAdapter6)).b(reader, customScalarAdapters)
                else -> break@outer
            }
        }

        return RegionsByCityNameData(
                regionsByCityName = regionsByCityName,
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: RegionsByCityNameData) {
        writer.y0("regionsByCityName")
        // Uses the same adapter chain as the reader above, so written and read values keep one
        // shape.
        d_2.b(d_2.d(ItemsAdapter6)).a(writer, customScalarAdapters,
                value.regionsByCityName)
    }
}
