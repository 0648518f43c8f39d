/*
 * Converts each FiltersForCardCollection entry of CollectionFiltersQuery between JSON and Kotlin.
 * key and title are required strings. values is an optional list whose elements may themselves be
 * null, and TitleValueAdapter reads each element. fromJson fills locals as keys are found, and
 * toJson writes key, title, values in that order.
 */
package app.graphql.adapter

import app.graphql.CollectionFiltersQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object KeyTitleValuesAdapter : Adapter<CollectionFiltersQuery.FiltersForCardCollection> {
  private val responseNames = listOf(
      "key",
      "title",
      "values"
      )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CollectionFiltersQuery.FiltersForCardCollection {
    var key: String? = null
    var title: String? = null
    var values: List<CollectionFiltersQuery.Value?>? = null
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        // The wrappers apply from the inside out. obj() reads one element object, the first
        // nullable() allows a null element, list() reads the array, and the outer nullable()
        // allows the whole array to be null. So [null, {...}] gives a two-item list whose first
        // item is null.
        2 -> values =
            TitleValueAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // key!! and title!! throw NullPointerException when either key is missing, while a missing
    // values is left null.
    return CollectionFiltersQuery.FiltersForCardCollection(
      key = key!!,
      title = title!!,
      values = values
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CollectionFiltersQuery.FiltersForCardCollection
  ) {
    writer.name("key")
    StringAdapter.toJson(writer, customScalarAdapters, value.key)
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("values")
    TitleValueAdapter.obj().nullable().list().nullable().
        toJson(writer, customScalarAdapters, value.values)
  }
}
