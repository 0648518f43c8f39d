/*
 * Converts the show_RatingAppStore result object of MarkAppStoreReviewShownMutation. Its single
 * field is read from and written to the JSON key last_date_time_rate_utc. fromJson collects that
 * value in a loop over the object's keys and then requires it. toJson writes it back under the
 * same snake_case key, not the Kotlin property name.
 */
package app.graphql.adapter

import app.graphql.MarkAppStoreReviewShownMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LastRateTimeAdapter : Adapter<MarkAppStoreReviewShownMutation.ShowRatingAppStore> {
  private val RESPONSE_NAMES =
      listOf("last_date_time_rate_utc")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MarkAppStoreReviewShownMutation.ShowRatingAppStore {
    // Typed Any because AnyAdapter is used in both directions; this adapter does no conversion of its
    // own.
    var lastDateTimeRateUtc: Any? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> lastDateTimeRateUtc =
            AnyAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Required: a response without lastDateTimeRateUtc throws NullPointerException.
    return MarkAppStoreReviewShownMutation.ShowRatingAppStore(
      lastDateTimeRateUtc = lastDateTimeRateUtc!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: MarkAppStoreReviewShownMutation.ShowRatingAppStore
  ) {
    // This key must stay identical to the entry in RESPONSE_NAMES, so that output written here can
    // be read back by fromJson.
    writer.name("last_date_time_rate_utc")
    AnyAdapter.toJson(writer, customScalarAdapters, value.lastDateTimeRateUtc)
  }
}
