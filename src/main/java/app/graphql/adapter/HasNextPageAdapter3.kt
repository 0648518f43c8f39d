/*
 * Maps the pageInfo object of SearchEventsByVenueQuery to PageInfo, reading only hasNextPage and
 * writing it back under the same name.
 */
package app.graphql.adapter

import app.graphql.SearchEventsByVenueQuery.PageInfo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object HasNextPageAdapter3 : Adapter<PageInfo> {
  private val RESPONSE_FIELDS = listOf<String>(
    "hasNextPage"
  )

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): PageInfo {
    var hasNextPage: Boolean? = null

    while(true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Built after the loop ends. hasNextPage is required, so an object without it, such as {},
    // makes the !! throw NullPointerException.
    return PageInfo(
      hasNextPage = hasNextPage!!
    )
  }

  override fun toJson(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters, value: PageInfo) {
    // Only this single pair is written; the caller opens and closes the object.
    writer.name("hasNextPage")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
  }
}
