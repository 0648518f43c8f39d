/*
 * Describes the GraphQL query that resolves a region from a latitude and longitude pair. The two
 * coordinates are written as variables by RegionByGeolocationVariablesAdapter and sent with
 * OPERATION_DOCUMENT. RegionByGeolocationAdapter then parses the reply into Data, which holds the
 * region's id and name.
 */
package app.graphql

import app.graphql.adapter.RegionByGeolocationAdapter
import app.graphql.adapter.RegionByGeolocationVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

data class RegionByGeolocationQuery(
    val latitude: Double,
    val longitude: Double
) : Query<RegionByGeolocationQuery.Data> {
    override fun rootField() = queryRootField

    override fun id() = "7eb1f1b5595384b3ad295e9bd946f1dae8c79c834db6096e0e777eb339670f7c"

    override fun name() = "RegionByGeolocation"

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        RegionByGeolocationVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = RegionByGeolocationAdapter.obj()

    override fun document(): String = OPERATION_DOCUMENT

    /**
     * regionByGeolocation is not nullable, so any successfully parsed Data carries a region.
     */
    data class Data(
        val regionByGeolocation: RegionByGeolocation
    ) : Query.Data

    data class RegionByGeolocation(
        val id: Any,
        val name: String
    )

    companion object {
        /**
         * The minimal GraphQL document being sent to the server
         */
        val OPERATION_DOCUMENT: String
            get() = "query RegionByGeolocation(\$latitude: Float!, \$longitude: Float!) { regionByGeolocation(geolocation: { latitude: \$latitude longitude: \$longitude } ) { id name } }"
    }
}
