/*
 * Serializes the variables of FilterCollectionWithPresaleQuery as JSON keys; it supports writing
 * only, and reading fails. The four Int variables are written every time in a fixed order. The
 * optional filters, sorting and date variables follow, and each goes out only when it is set.
 * Writing these keys assumes the caller has already opened the enclosing JSON object.
 */
package app.graphql.adapter

import app.graphql.FilterCollectionWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import data.graphql.adapters.FilterInputAdapter
import data.graphql.adapters.OperationInputAdapter

object CollectionQueryVariablesAdapter : Adapter<FilterCollectionWithPresaleQuery> {
    /**
     * Every call throws IllegalStateException, so this adapter can be used only through toJson.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FilterCollectionWithPresaleQuery {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FilterCollectionWithPresaleQuery) {
        // collectionId, regionId, take and skip have no absent case and are written even when they
        // are zero.
        writer.name("collectionId")
        IntAdapter.toJson(writer, customScalarAdapters, value.collectionId)
        writer.name("regionId")
        IntAdapter.toJson(writer, customScalarAdapters, value.regionId)
        writer.name("take")
        IntAdapter.toJson(writer, customScalarAdapters, value.take)
        writer.name("skip")
        IntAdapter.toJson(writer, customScalarAdapters, value.skip)
      // The optional fields are written only when their value is a Optional.Present. Otherwise the key is
      // left out of the output entirely, not written as null.
      if (value.filters is Optional.Present) {
        writer.name("filters")
        // The chain first unwraps the Present value, then allows null, then writes a JSON array of
        // filter objects. So Optional.Present(null) writes "filters": null, which is not the same
        // as leaving the key out.
        FilterInputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters,value.filters)
      }
      if (value.sorting is Optional.Present) {
        writer.name("sorting")
        OperationInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters,value.sorting)
      }
      if (value.startDate is Optional.Present) {
        writer.name("startDate")
        // startDate and endDate go through NullableAnyAdapter, so the value inside the Present is
        // written without a dedicated scalar adapter.
        NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.startDate)
      }
      if (value.endDate is Optional.Present) {
        writer.name("endDate")
        NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.endDate)
      }
    }
}
