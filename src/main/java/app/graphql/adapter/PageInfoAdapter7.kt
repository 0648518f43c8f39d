/*
 * Converts the page info of a SearchEventsByVenueWithPromotionQuery result, which carries only the
 * hasNextPage flag, between JSON and the PageInfo class.
 */
package app.graphql.adapter

import app.graphql.SearchEventsByVenueWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object PageInfoAdapter7 : Adapter<SearchEventsByVenueWithPromotionQuery.PageInfo> {
  private val RESPONSE_NAMES = listOf<String>(
    "hasNextPage"
  )

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchEventsByVenueWithPromotionQuery.PageInfo {
    var hasNextPage: Boolean? = null

    // For {"hasNextPage": true}, selectName returns 0 and the flag is read as true. The next call
    // yields a result other than 0, which ends the loop.
    while(true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // An object without hasNextPage fails here with NullPointerException from the !! check.
    return SearchEventsByVenueWithPromotionQuery.PageInfo(
      hasNextPage = hasNextPage!!
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SearchEventsByVenueWithPromotionQuery.PageInfo
  ) {
    writer.name("hasNextPage")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
  }
}
