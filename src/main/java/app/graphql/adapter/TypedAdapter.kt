/*
 * Reads the Promotions object of EventDetailByIdWithPresaleQuery in two passes. First it scans for
 * __typename, then it rewinds and lets CashbackInfoAdapter parse the same object into
 * promotionsWithBanners. toJson writes __typename, then has CashbackInfoAdapter write its own keys
 * into the same JSON object without a key of its own.
 */
package app.graphql.adapter

import app.collection.CashbackInfoAdapter
import app.graphql.EventDetailByIdWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedAdapter : Adapter<EventDetailByIdWithPresaleQuery.Promotions> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventDetailByIdWithPresaleQuery.Promotions {

    var typename: String? = null
    while (true) {
      // Only __typename is picked out here, and any other result ends the first pass.
      when (reader.selectName(FIELD_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment adapter reads the same object again from its start.
    reader.rewind()
    // Rewinding only works on a reader that buffers the object, as an obj(true) wrapper does, so
    // this adapter must be handed such a reader.
    val promotionsWithBanners = CashbackInfoAdapter.fromJson(reader, customScalarAdapters)

    // A missing __typename makes !! throw NullPointerException.
    return EventDetailByIdWithPresaleQuery.Promotions(
      __typename = typename!!,
      promotionsWithBanners = promotionsWithBanners
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventDetailByIdWithPresaleQuery.Promotions) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // No name is written first, so the fragment's keys land beside __typename in one flat object.
    CashbackInfoAdapter.toJson(writer, customScalarAdapters, value.promotionsWithBanners)
  }

  private val FIELD_NAMES: List<String> = listOf(
    "__typename"
  )
}
