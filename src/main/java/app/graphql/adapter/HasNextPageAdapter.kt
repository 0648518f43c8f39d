/*
 * Converts the venue schedule's page info, which is a single required hasNextPage flag, to and
 * from JSON.
 */
package app.graphql.adapter

import app.graphql.VenueScheduleQuery.PageInfo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object HasNextPageAdapter : Adapter<PageInfo> {
  private val fieldNames = listOf(
    "hasNextPage",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo {
    // The local starts as null so that a missing key can be told apart from false.
    var hasNextPage: Boolean? = null
    loop@ while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // hasNextPage is required. A missing key makes !! throw NullPointerException, so callers never
    // get a PageInfo with an unknown paging state.
    return PageInfo(
      hasNextPage = hasNextPage!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PageInfo,
  ) {
    writer.name("hasNextPage")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
  }
}
