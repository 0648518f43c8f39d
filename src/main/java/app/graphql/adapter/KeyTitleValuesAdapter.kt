package app.graphql.adapter

import app.graphql.CollectionFiltersQuery
import A3.f_2
import A3.g_2
import w3.b_2
import w3.d_2
import w3.k_2

object KeyTitleValuesAdapter : b_2<CollectionFiltersQuery.FiltersForCardCollection> {
  private val responseNames = listOf(
      "key",
      "title",
      "values"
      )

  override fun b(reader: f_2, customScalarAdapters: k_2):
      CollectionFiltersQuery.FiltersForCardCollection {
    var key: String? = null
    var title: String? = null
    var values: List<CollectionFiltersQuery.TitleValue?>? = null
    while (true) {
      // Indices track the order of responseNames: key is 0, title is 1 and values is 2. Adding a
      // field means appending a name and a matching branch.
      when (reader.u1(responseNames)) {
        0 -> key = d_2.a.b(reader, customScalarAdapters)
        1 -> title = d_2.a.b(reader, customScalarAdapters)
        2 -> values =
            d_2.b(d_2.a(d_2.b(d_2.d(TitleValueAdapter, false, 1, null)))).b(reader, customScalarAdapters)
        else -> break
      }
    }
    // key and title are required, and a missing one throws NullPointerException from !!. values
    // may stay null.
    return CollectionFiltersQuery.FiltersForCardCollection(
      key = key!!,
      title = title!!,
      values = values
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: CollectionFiltersQuery.FiltersForCardCollection
  ) {
    writer.y0("key")
    d_2.a.a(writer, customScalarAdapters, value.key)
    writer.y0("title")
    d_2.a.a(writer, customScalarAdapters, value.title)
    // Fields are written in the same key, title, values order as they are read.
    writer.y0("values")
    d_2.b(d_2.a(d_2.b(d_2.d(TitleValueAdapter, false, 1, null)))).
        a(writer, customScalarAdapters, value.values)
  }
}
