/*
 * Writes the variables of a FilterCollectionQuery as JSON fields, and fromJson refuses to read, so
 * the adapter only serializes. The four integers are always written. filters, sorting, startDate
 * and endDate are written only when they hold Optional.Present, so an Optional.Absent value leaves
 * its key out of the output entirely.
 */
package app.graphql.adapter

import app.graphql.FilterCollectionQuery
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

public object EventSearchInputAdapter : Adapter<FilterCollectionQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FilterCollectionQuery {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: FilterCollectionQuery
  ) {
    writer.name("collectionId")
    IntAdapter.toJson(writer, customScalarAdapters, value.collectionId)
    writer.name("regionId")
    IntAdapter.toJson(writer, customScalarAdapters, value.regionId)
    writer.name("take")
    IntAdapter.toJson(writer, customScalarAdapters, value.take)
    writer.name("skip")
    IntAdapter.toJson(writer, customScalarAdapters, value.skip)
    // Present(null) still writes the key with a JSON null, unlike Absent, which writes nothing.
    // present() unwraps the Optional before the inner adapter runs.
    if (value.filters is Optional.Present) {
      writer.name("filters")
      // Each element of the filters list is written as an object by FilterInputAdapter, and the
      // list as a whole may be null.
      FilterInputAdapter.obj().list().nullable().present().toJson(writer,
          customScalarAdapters, value.filters)
    }
    if (value.sorting is Optional.Present) {
      writer.name("sorting")
      OperationInputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.sorting)
    }
    if (value.startDate is Optional.Present) {
      writer.name("startDate")
      // The dates pass through NullableAnyAdapter, so each is written as whatever JSON-compatible
      // value it already holds.
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.startDate)
    }
    if (value.endDate is Optional.Present) {
      writer.name("endDate")
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.endDate)
    }
  }
}
