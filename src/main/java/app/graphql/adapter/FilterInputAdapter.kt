package app.graphql.adapter

import app.graphql.CollectionFiltersQuery

object FilterInputAdapter : w3.b_2<CollectionFiltersQuery> {
  /**
   * Reading always throws, because this type is only written.
   */
  override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): CollectionFiltersQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    value: CollectionFiltersQuery,
  ) {
    writer.y0("collectionId")
    w3.d_2.b.a(writer, customScalarAdapters, value.collectionId)
    writer.y0("regionId")
    w3.d_2.b.a(writer, customScalarAdapters, value.regionId)
    // The filterName key is emitted only for a w3.y_2.c_2 value and is omitted otherwise.
    if (value.filterName is w3.y_2.c_2) {
      writer.y0("filterName")
      w3.d_2.e(w3.d_2.i).a(writer, customScalarAdapters, value.filterName)
    }
  }
}
