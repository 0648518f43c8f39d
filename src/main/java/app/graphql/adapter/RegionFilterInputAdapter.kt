package app.graphql.adapter

import app.graphql.RecommendationsWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2
import w3.y_2
import A3.f_2
import A3.g_2
import data.graphql.adapters.NameScalarAdapter

class RegionFilterInputAdapter private constructor() : b_2<RecommendationsWithPresaleQuery> {
    /**
     * Write-only: these query variables are never parsed, so reading always throws
     * IllegalStateException.
     */
    override fun b(
        reader: f_2,
        customScalarAdapters: k_2
    ): RecommendationsWithPresaleQuery =
        throw IllegalStateException("Input type used in output position")

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: RecommendationsWithPresaleQuery
    ) {
        // Each variable is written only when it is a y_2.c_2; otherwise its key is left out
        // entirely.
        if (value.regionId is y_2.c_2) {
            writer.y0("regionId")
            d_2.e(d_2.k).a(writer, customScalarAdapters, value.regionId)
        }
        if (value.deviceId is y_2.c_2) {
            writer.y0("deviceId")
            d_2.e(d_2.i).a(writer, customScalarAdapters, value.deviceId)
        }
        if (value.platform is y_2.c_2) {
            writer.y0("platform")
            d_2.e(d_2.b(
                NameScalarAdapter
            )).a(writer, customScalarAdapters, value.platform)
        }
    }

    companion object {
        val instance = RegionFilterInputAdapter()
    }
}
