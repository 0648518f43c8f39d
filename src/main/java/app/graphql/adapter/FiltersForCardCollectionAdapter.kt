/*
 * Reads and writes the top-level data of CollectionFiltersQuery, which holds the single field
 * filtersForCardCollection. Both directions pass each list element to KeyTitleValuesAdapter. obj()
 * opens and closes each element object, list() walks the JSON array, and nullable() lets the whole
 * field be null.
 */
package app.graphql.adapter

import app.graphql.CollectionFiltersQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object FiltersForCardCollectionAdapter : Adapter<CollectionFiltersQuery.CollectionFiltersData> {
  private val RESPONSE_NAMES =
      listOf("filtersForCardCollection")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CollectionFiltersQuery.CollectionFiltersData {
    // This local stays null if the key is missing or its value is null. There is no !! below, so
    // CollectionFiltersData is built with null in both cases.
    var filtersForCardCollection: List<CollectionFiltersQuery.FiltersForCardCollection>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Nullable list of nested objects.
        0 -> filtersForCardCollection =
            KeyTitleValuesAdapter.obj().list().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    return CollectionFiltersQuery.CollectionFiltersData(
      filtersForCardCollection = filtersForCardCollection
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CollectionFiltersQuery.CollectionFiltersData
  ) {
    writer.name("filtersForCardCollection")
    // The key is always written. A null list comes out as filtersForCardCollection: null rather
    // than being left out.
    KeyTitleValuesAdapter.obj().list().nullable().toJson(writer,
        customScalarAdapters, value.filtersForCardCollection)
  }
}
