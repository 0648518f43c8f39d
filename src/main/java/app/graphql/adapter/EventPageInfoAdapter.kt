/*
 * Converts the pagination info of SearchEventsByVenueWithPresaleQuery, a single required
 * hasNextPage flag, between JSON and its PageInfo class.
 */
package app.graphql.adapter

import app.graphql.SearchEventsByVenueWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EventPageInfoAdapter : Adapter<SearchEventsByVenueWithPresaleQuery.PageInfo> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchEventsByVenueWithPresaleQuery.PageInfo {
    var _hasNextPage: Boolean? = null

    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        // Fields not in FIELD_NAMES are skipped by selectName, so extra fields from the server do
        // not break parsing.
        0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // hasNextPage is required: if the object lacks it, !! throws and no PageInfo is built.
    return SearchEventsByVenueWithPresaleQuery.PageInfo(hasNextPage = _hasNextPage!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SearchEventsByVenueWithPresaleQuery.PageInfo
  ) {
    // Only the field is written; the enclosing braces come from whatever wraps this adapter.
    writer.name("hasNextPage")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
  }

  private val FIELD_NAMES: List<String> = listOf(
    "hasNextPage"
  )
}
