/*
 * Serializes the two required variables of a CompositeFiltersQuery into a JSON object the caller
 * has already opened, regionId first and then screen, and rejects every attempt to read them.
 */
package app.graphql.adapter

import app.graphql.CompositeFiltersQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import data.graphql.adapters.ColorScalarAdapter

/** Writes the variables of CompositeFilters; absent optional variables are left out. */
object CompositeFiltersQueryAdapter : Adapter<CompositeFiltersQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CompositeFiltersQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CompositeFiltersQuery) {
    writer.name("regionId")
    // AnyAdapter picks the JSON form from regionId's runtime type, so a number, string, list or
    // map comes out as the matching JSON value.
    AnyAdapter.toJson(writer, customScalarAdapters, value.regionId)
    writer.name("screen")
    ColorScalarAdapter.toJson(writer, customScalarAdapters, value.screen)
  }
}
