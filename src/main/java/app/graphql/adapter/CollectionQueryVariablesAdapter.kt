package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.FilterCollectionWithPresaleQuery
import data.graphql.adapters.FilterInputAdapter
import data.graphql.adapters.OperationInputAdapter
import w3.b_2
import w3.d_2
import w3.k_2
import w3.y_2

/**
 * Only writing is supported; reading always throws IllegalStateException.
 */
object CollectionQueryVariablesAdapter : b_2<FilterCollectionWithPresaleQuery> {
    override fun b(reader: f_2, customScalarAdapters: k_2): FilterCollectionWithPresaleQuery {
        throw IllegalStateException("Input type used in output position")
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: FilterCollectionWithPresaleQuery) {
        // The four numeric fields are always written, whatever their values.
        writer.y0("collectionId")
        d_2.b.a(writer, customScalarAdapters, value.collectionId)
        writer.y0("regionId")
        d_2.b.a(writer, customScalarAdapters, value.regionId)
        writer.y0("take")
        d_2.b.a(writer, customScalarAdapters, value.take)
        writer.y0("skip")
        d_2.b.a(writer, customScalarAdapters, value.skip)
      // The optional fields are written only when their value is a y_2.c_2. Otherwise the key is
      // left out of the output entirely, not written as null.
      if (value.filters is y_2.c_2) {
        writer.y0("filters")
        d_2.e(d_2.b(d_2.a(d_2.d(FilterInputAdapter)))).a(writer, customScalarAdapters,value.filters)
      }
      if (value.sorting is y_2.c_2) {
        writer.y0("sorting")
        d_2.e(d_2.b(d_2.d(OperationInputAdapter))).a(writer, customScalarAdapters,value.sorting)
      }
      if (value.startDate is y_2.c_2) {
        writer.y0("startDate")
        d_2.e(d_2.m).a(writer, customScalarAdapters, value.startDate)
      }
      if (value.endDate is y_2.c_2) {
        writer.y0("endDate")
        d_2.e(d_2.m).a(writer, customScalarAdapters, value.endDate)
      }
    }
}
