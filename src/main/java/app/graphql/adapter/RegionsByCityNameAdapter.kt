/*
 * Reads and writes the top-level data of RegionsByCityNameQuery, which has one optional field,
 * regionsByCityName. Its value is an object handled by ItemsAdapter6 inside obj() and nullable().
 * Because the local starts as null, both a JSON null and a missing key end as null.
 */
package app.graphql.adapter

import app.graphql.RegionsByCityNameQuery.RegionsByCityNameData
import app.graphql.RegionsByCityNameQuery.RegionsByCityName
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object RegionsByCityNameAdapter : Adapter<RegionsByCityNameData> {
    private val responseNames: List<String> = listOf(
            "regionsByCityName",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegionsByCityNameData {
        var regionsByCityName: RegionsByCityName? = null

        // Only index 0 is recognised; any other result from selectName ends the loop.
        outer@ while(true) {
            when(reader.selectName(responseNames)) {
                0 -> regionsByCityName =
                        ItemsAdapter6.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break@outer
            }
        }

        return RegionsByCityNameData(
                regionsByCityName = regionsByCityName,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RegionsByCityNameData) {
        writer.name("regionsByCityName")
        // A null regionsByCityName is still written under its key, as an explicit JSON null.
        ItemsAdapter6.obj().nullable().toJson(writer, customScalarAdapters,
                value.regionsByCityName)
    }
}
