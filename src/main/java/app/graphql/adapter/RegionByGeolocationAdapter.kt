/*
 * Reads and writes the top-level Data of RegionByGeolocationQuery, whose single field
 * regionByGeolocation is a required object decoded by IdNameAdapter in object form.
 */
package app.graphql.adapter

import app.graphql.RegionByGeolocationQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object RegionByGeolocationAdapter : Adapter<RegionByGeolocationQuery.Data> {
    private val RESPONSE_NAMES = listOf("regionByGeolocation")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): RegionByGeolocationQuery.Data {
        var regionByGeolocation: RegionByGeolocationQuery.RegionByGeolocation? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // With no nullable() wrapper, a JSON null here fails inside the object adapter.
                0 ->
                    regionByGeolocation =
                        IdNameAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If the name is absent, the !! throws NullPointerException, so a Data value is never
        // built without a region.
        return RegionByGeolocationQuery.Data(
            regionByGeolocation = regionByGeolocation!!,
        )
    }

    /**
     * Writes the single pair without opening an object; the caller supplies the enclosing braces.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RegionByGeolocationQuery.Data,
    ) {
        writer.name("regionByGeolocation")
        IdNameAdapter.obj().toJson(writer, customScalarAdapters, value.regionByGeolocation)
    }
}
