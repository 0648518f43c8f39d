package app.graphql.adapter

import app.graphql.SearchAnnouncementCardWithPresaleQuery
import A3.f_2
import A3.g_2
import data.graphql.adapters.FilterInputAdapter
import data.graphql.adapters.OperationInputAdapter
import w3.b_2
import w3.d_2
import w3.k_2
import w3.y_2

/**
 * This serializer is write-only: it sends the query's variables and never reads them back.
 */
object QueryFiltersInputAdapter : b_2<SearchAnnouncementCardWithPresaleQuery> {
  override fun b(reader: f_2, customScalarAdapters: k_2):
      SearchAnnouncementCardWithPresaleQuery {
    // This always throws, because reading this type from a response is not supported.
    throw IllegalStateException("Input type used in output position")
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: SearchAnnouncementCardWithPresaleQuery
  ) {
    writer.y0("filters")
    d_2.a(d_2.d(FilterInputAdapter, false, 1, null)).a(writer,
        customScalarAdapters, value.filters)
    // Optional variables are sent only when they are y_2.c_2; otherwise the key itself is left
    // out. filters has no such check and is always written.
    if (value.skip is y_2.c_2) {
      writer.y0("skip")
      d_2.e(d_2.k).a(writer, customScalarAdapters, value.skip)
    }
    if (value.take is y_2.c_2) {
      writer.y0("take")
      d_2.e(d_2.k).a(writer, customScalarAdapters, value.take)
    }
    if (value.sorting is y_2.c_2) {
      writer.y0("sorting")
      d_2.e(d_2.b(d_2.d(OperationInputAdapter, false, 1, null))).a(writer,
          customScalarAdapters, value.sorting)
    }
  }
}
