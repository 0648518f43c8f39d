/*
 * Reads and writes the promotions object of a SearchEventsByVenueWithPresaleQuery item in two
 * layers: its __typename, read here, and the fields of a fragment that PromotionsAdapter reads
 * from the same object. fromJson scans the object once for __typename, rewinds, and hands the
 * reader to PromotionsAdapter. The rewind relies on a buffered reader, such as the one obj(true)
 * in EventCardAdapter3 supplies.
 */
package app.graphql.adapter

import app.collection.PromotionsAdapter
import app.graphql.SearchEventsByVenueWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedEventAdapter : Adapter<SearchEventsByVenueWithPresaleQuery.Promotions> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchEventsByVenueWithPresaleQuery.Promotions {
    var _typename: String? = null

    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        // This pass picks up only __typename; selectName skips the other fields, leaving them for
        // the fragment pass.
        0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The fragment adapter reads the same object again from its start
    reader.rewind()
    val _promotions = PromotionsAdapter.fromJson(reader, customScalarAdapters)
    // __typename is required and forced with !!, while the fragment result is passed on as
    // returned.
    return SearchEventsByVenueWithPresaleQuery.Promotions(__typename = _typename!!, promotions =
        _promotions)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SearchEventsByVenueWithPresaleQuery.Promotions
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // The fragment's fields go into the same open object right after __typename, not into a nested
    // object, matching how fromJson read both from one object.
    PromotionsAdapter.toJson(writer, customScalarAdapters, value.promotions)
  }

  private val FIELD_NAMES: List<String> = listOf(
    "__typename"
  )
}
