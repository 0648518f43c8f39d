package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.CollectionFiltersQuery
import w3.b_2
import w3.d_2
import w3.k_2

object FiltersForCardCollectionAdapter : b_2<CollectionFiltersQuery.CollectionFiltersData> {
  private val RESPONSE_NAMES =
      listOf("filtersForCardCollection")

  override fun b(reader: f_2, customScalarAdapters: k_2):
      CollectionFiltersQuery.CollectionFiltersData {
    // Unlike the items lists elsewhere, elements here are not nullable; only the list itself may
    // be null.
    var filtersForCardCollection: List<CollectionFiltersQuery.KeyTitleValues>? = null

    while (true) {
      when (reader.u1(RESPONSE_NAMES)) {
        // Nullable list of nested objects.
        0 -> filtersForCardCollection =
            d_2.b(d_2.a(d_2.d(KeyTitleValuesAdapter, false, 1, null))).b(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // There is no !!, so a missing field leaves filtersForCardCollection null rather than
    // throwing.
    return CollectionFiltersQuery.CollectionFiltersData(
      filtersForCardCollection = filtersForCardCollection
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: CollectionFiltersQuery.CollectionFiltersData
  ) {
    writer.y0("filtersForCardCollection")
    d_2.b(d_2.a(d_2.d(KeyTitleValuesAdapter, false, 1, null))).a(writer,
        customScalarAdapters, value.filtersForCardCollection)
  }
}
