/*
 * Writes the required regionId variable of a PromoBannersQuery into an already open JSON object,
 * and reading it back always throws.
 */
package app.graphql.adapter

import app.graphql.PromoBannersQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Writes the variables of PromoBanners; absent optional variables are left out. */
object PromoBannersVariablesAdapter : Adapter<PromoBannersQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromoBannersQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PromoBannersQuery) {
    writer.name("regionId")
    // IntAdapter emits regionId as a JSON number, so regionId = 3 becomes "regionId":3.
    IntAdapter.toJson(writer, customScalarAdapters, value.regionId)
  }
}
