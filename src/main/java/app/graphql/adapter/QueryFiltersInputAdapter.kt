/*
 * Serializes the variables of SearchAnnouncementCardWithPresaleQuery to JSON and only writes,
 * since fromJson always throws IllegalStateException. toJson first emits the filters list through
 * FilterInputAdapter, then skip, take and sorting, each only if it is Optional.Present. No
 * beginObject or endObject call appears here, so the writer must already be inside an object.
 */
package app.graphql.adapter

import app.graphql.SearchAnnouncementCardWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import data.graphql.adapters.FilterInputAdapter
import data.graphql.adapters.OperationInputAdapter

object QueryFiltersInputAdapter : Adapter<SearchAnnouncementCardWithPresaleQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchAnnouncementCardWithPresaleQuery {
    // Any attempt to read this type from JSON fails here at once.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SearchAnnouncementCardWithPresaleQuery
  ) {
    writer.name("filters")
    // filters is wrapped in list() with no nullable(). An empty list is still written, as [].
    FilterInputAdapter.obj().list().toJson(writer,
        customScalarAdapters, value.filters)
    // Optional variables are sent only when they are Optional.Present; otherwise the key itself is left
    // out. filters has no such check and is always written.
    if (value.skip is Optional.Present) {
      writer.name("skip")
      // present() unwraps the Optional.Present before NullableIntAdapter writes it. So
      // Present(null) becomes an explicit "skip": null, while an absent skip sends nothing.
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.skip)
    }
    if (value.take is Optional.Present) {
      writer.name("take")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.take)
    }
    if (value.sorting is Optional.Present) {
      writer.name("sorting")
      // sorting is an OperationInputAdapter object wrapped in nullable() and then present(), so
      // Present(null) writes "sorting": null.
      OperationInputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.sorting)
    }
  }
}
