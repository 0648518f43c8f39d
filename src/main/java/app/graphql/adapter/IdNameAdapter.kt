/*
 * Converts the region returned by RegionByGeolocationQuery between JSON and its model, reading id
 * and name into locals and then constructing the region. Both fields are required: a response
 * missing either key makes fromJson throw at the !! checks, and toJson always writes both keys, id
 * first and then name.
 */
package app.graphql.adapter

import app.graphql.RegionByGeolocationQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("DEPRECATION")
object IdNameAdapter : Adapter<RegionByGeolocationQuery.RegionByGeolocation> {
    private val RESPONSE_NAMES = listOf(
        "id",
        "name",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): RegionByGeolocationQuery.RegionByGeolocation {
        var _id: Any? = null
        var _name: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // id is decoded by AnyAdapter without a fixed type, while name is read by
                // StringAdapter as a non-null string.
                0 -> _id = AnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return RegionByGeolocationQuery.RegionByGeolocation(
            id = _id!!,
            name = _name!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RegionByGeolocationQuery.RegionByGeolocation,
    ) {
        writer.name("id")
        AnyAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
}
