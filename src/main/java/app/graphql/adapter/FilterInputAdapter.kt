/*
 * Writes the collection filter query's variables as JSON. This type is only ever written, so
 * decoding it is rejected.
 */
package app.graphql.adapter

import app.graphql.CollectionFiltersQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object FilterInputAdapter : Adapter<CollectionFiltersQuery> {
  /**
   * Reading this type from JSON is not supported, and every call throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionFiltersQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CollectionFiltersQuery,
  ) {
    // collectionId and regionId are plain Ints and are written on every call, so both keys always
    // appear in the output.
    writer.name("collectionId")
    IntAdapter.toJson(writer, customScalarAdapters, value.collectionId)
    writer.name("regionId")
    IntAdapter.toJson(writer, customScalarAdapters, value.regionId)
    // The filterName key is emitted only for a Optional.Present value and is omitted otherwise.
    if (value.filterName is Optional.Present) {
      writer.name("filterName")
      // present() unwraps the Optional.Present value, and NullableStringAdapter lets a present
      // null be written as JSON null.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.filterName)
    }
  }
}
