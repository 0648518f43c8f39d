package app.graphql.adapter

import app.graphql.CollectionFiltersQuery.CollectionFilterValue

object TitleValueAdapter : w3.b_2<CollectionFilterValue> {
  private val fieldNames = listOf(
    "title",
    "value",
  )

  /**
   * title and value are both required. A response lacking either makes !! throw
   * NullPointerException rather than return a partial CollectionFilterValue.
   */
  override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2):
      CollectionFilterValue {
    var title: String? = null
    var value: String? = null
    loop@ while (true) {
      when (reader.u1(fieldNames)) {
        0 -> title = w3.d_2.a.b(reader, customScalarAdapters)
        1 -> value = w3.d_2.a.b(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return CollectionFilterValue(
      title = title!!,
      value = value!!,
    )
  }

  override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    value: CollectionFilterValue,
  ) {
    writer.y0("title")
    w3.d_2.a.a(writer, customScalarAdapters, value.title)
    writer.y0("value")
    w3.d_2.a.a(writer, customScalarAdapters, value.value)
  }
}
