/*
 * Writes the two required string variables of a FilterItemsQuery, key and then masterValues, as
 * fields of the caller's open JSON object, and fromJson always throws.
 */
package app.graphql.adapter

import app.graphql.FilterItemsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Writes the variables of FilterItems; absent optional variables are left out. */
object FilterItemsQueryInputAdapter : Adapter<FilterItemsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FilterItemsQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FilterItemsQuery) {
    writer.name("key")
    StringAdapter.toJson(writer, customScalarAdapters, value.key)
    writer.name("masterValues")
    // masterValues goes through StringAdapter just as key does, so it is written as one JSON
    // string, not as an array.
    StringAdapter.toJson(writer, customScalarAdapters, value.masterValues)
  }
}
