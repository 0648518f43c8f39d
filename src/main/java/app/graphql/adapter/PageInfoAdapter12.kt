/*
 * Reads and writes SearchAnnouncementCardQuery's PageInfo, which holds two required booleans,
 * hasNextPage and hasPreviousPage.
 */
package app.graphql.adapter

import app.graphql.SearchAnnouncementCardQuery.PageInfo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object PageInfoAdapter12 : Adapter<PageInfo> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo
      {
    var __hasNextPage: Boolean? = null
    var __hasPreviousPage: Boolean? = null
    while (true) {
      // Unlisted keys are skipped by selectName, and the loop ends once the object has no further
      // listed keys, so the order of keys in the input does not matter.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
        1 -> __hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both flags are required. A missing key leaves its slot null and !! throws rather than
    // defaulting to false.
    return PageInfo(
      hasNextPage = __hasNextPage!!,
      hasPreviousPage = __hasPreviousPage!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PageInfo,
  ) {
    // Keys are written in the fixed order of RESPONSE_NAMES, regardless of the order they were
    // read in.
    writer.name("hasNextPage")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)

    writer.name("hasPreviousPage")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "hasNextPage",
    "hasPreviousPage",
  )
}
