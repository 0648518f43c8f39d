/*
 * Reads and writes the event schedule's page info: two required booleans that tell whether pages
 * exist after and before the current one.
 */
package app.graphql.adapter

import app.graphql.EventScheduleWithPresaleQuery.PageInfo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoAdapter : Adapter<PageInfo> {
  /**
   * Order matters here, because index 0 maps to hasNextPage and index 1 to hasPreviousPage in the
   * when branches of fromJson.
   */
  private val fieldNames = listOf(
    "hasNextPage",
    "hasPreviousPage",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo {
    var hasNextPage: Boolean? = null
    var hasPreviousPage: Boolean? = null
    loop@ while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
        1 -> hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // Both flags must be present. For example, {"hasNextPage": true} on its own throws
    // NullPointerException at hasPreviousPage!!.
    return PageInfo(
      hasNextPage = hasNextPage!!,
      hasPreviousPage = hasPreviousPage!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PageInfo,
  ) {
    // Keys are written in fieldNames order, whatever order they were read in.
    writer.name("hasNextPage")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    writer.name("hasPreviousPage")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)
  }
}
