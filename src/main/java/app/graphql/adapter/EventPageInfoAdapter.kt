package app.graphql.adapter

import app.graphql.SearchEventsByVenueWithPresaleQuery
import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

/**
 * hasNextPage is required. A missing or null value throws at the !! below.
 */
object EventPageInfoAdapter : Adapter<SearchEventsByVenueWithPresaleQuery.PageInfo> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchEventsByVenueWithPresaleQuery.PageInfo {
    var _hasNextPage: Boolean? = null

    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> _hasNextPage = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return SearchEventsByVenueWithPresaleQuery.PageInfo(hasNextPage = _hasNextPage!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SearchEventsByVenueWithPresaleQuery.PageInfo
  ) {
    writer.name("hasNextPage")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
  }

  private val FIELD_NAMES: List<String> = listOf(
    "hasNextPage"
  )
}
