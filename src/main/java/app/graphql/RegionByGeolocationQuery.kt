package app.graphql

import app.graphql.adapter.RegionByGeolocationAdapter
import app.graphql.adapter.RegionByGeolocationVariablesAdapter
import java.io.IOException

/**
 * Both go out as GraphQL Float, which is double precision and matches Double.
 */
data class RegionByGeolocationQuery(
    val latitude: Double,
    val longitude: Double
) : w3.A_2<RegionByGeolocationQuery.Data> {
    override fun id() = "7eb1f1b5595384b3ad295e9bd946f1dae8c79c834db6096e0e777eb339670f7c"

    override fun a() = "RegionByGeolocation"

    @Throws(IOException::class)
    override fun b(writer: A3.g_2, customScalarAdapters: w3.k_2) {
        RegionByGeolocationVariablesAdapter.serializeVariables(writer, customScalarAdapters, this)
    }

    override fun c(): w3.b_2<Data> = w3.d_2.d(RegionByGeolocationAdapter, false, 1, null)

    override fun d(): String = OPERATION_DOCUMENT

    /**
     * This field is non-null, so every response must name a region.
     */
    data class Data(
        val regionByGeolocation: RegionByGeolocation
    ) : w3.w_2.a_2

    data class RegionByGeolocation(
        val id: Any,
        val name: String
    )

    /**
     * The document wraps the two variables into one geolocation input object.
     */
    companion object {
        /**
         * The minimal GraphQL document being sent to the server
         */
        val OPERATION_DOCUMENT: String
            get() = "query RegionByGeolocation(\$latitude: Float!, \$longitude: Float!) { regionByGeolocation(geolocation: { latitude: \$latitude longitude: \$longitude } ) { id name } }"
    }
}
