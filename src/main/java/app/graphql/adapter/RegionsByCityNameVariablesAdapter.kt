/*
 * Serializes the required name variable of a RegionsByCityNameQuery as a JSON string field, and
 * reading it back always throws.
 */
package app.graphql.adapter

import app.graphql.RegionsByCityNameQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Writes the variables of RegionsByCityName; absent optional variables are left out. */
object RegionsByCityNameVariablesAdapter : Adapter<RegionsByCityNameQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegionsByCityNameQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RegionsByCityNameQuery) {
    writer.name("name")
    // StringAdapter writes the name exactly as held and escapes it as a JSON string, with no
    // trimming or case change.
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
  }
}
