/*
 * Converts the pagination info of VenueScheduleWithPromotionQuery, a single required hasNextPage
 * flag, between JSON and its PageInfo class.
 */
package app.graphql.adapter

import app.graphql.VenueScheduleWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoAdapter5 : Adapter<VenueScheduleWithPromotionQuery.PageInfo> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VenueScheduleWithPromotionQuery.PageInfo {
    var _hasNextPage: Boolean? = null

    // The loop ends once selectName finds no further name from FIELD_NAMES; other fields are
    // skipped.
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If hasNextPage never appeared, !! throws a NullPointerException rather than defaulting to
    // false.
    return VenueScheduleWithPromotionQuery.PageInfo(hasNextPage = _hasNextPage!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: VenueScheduleWithPromotionQuery.PageInfo
  ) {
    // Writes the field without braces; the caller opens the enclosing object.
    writer.name("hasNextPage")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
  }

  private val FIELD_NAMES: List<String> = listOf(
    "hasNextPage"
  )
}
