/*
 * Describes a GraphQL mutation with no variables that calls show_RatingAppStore and reads back
 * last_date_time_rate_utc. RatingAppStoreAdapter decodes the reply into Data, whose
 * ShowRatingAppStore may be null. Equality on every class is by value, and null is handled with a
 * 0 hash.
 */
package app.graphql

import app.graphql.adapter.RatingAppStoreAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class MarkAppStoreReviewShownMutation : Mutation<MarkAppStoreReviewShownMutation.Data> {
    override fun rootField() = mutationRootField

  companion object {
    const val OPERATION_ID: String =
            "e75e637ba599a839225c57f9c6ae3402ce618cfe88cdbbcd74efa6a603e58952"

    val mutation: String
      get() = "mutation MarkAppStoreReviewShown { show_RatingAppStore { last_date_time_rate_utc } }"
  }

  /**
   * Any two instances are equal because the operation holds no state. Comparing exact classes
   * keeps this consistent with hashCode, which is taken from the class.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == MarkAppStoreReviewShownMutation::class

  override fun hashCode(): Int = MarkAppStoreReviewShownMutation::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun document(): String = mutation

  override fun name() = "MarkAppStoreReviewShown"

  /**
   * Writes nothing, because the mutation declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
  }

  /**
   * This is RatingAppStoreAdapter, not the RatingAppStoreAdapter2 used by
   * GetNeedShowRatingAppStoreQuery. Each adapter decodes its own reply shape.
   */
  override fun adapter(): Adapter<Data> = RatingAppStoreAdapter.obj()

  class Data(
    val showRatingAppStore: ShowRatingAppStore?
  ) : Mutation.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
  
      if (showRatingAppStore != other.showRatingAppStore) return false
  
      return true
    }
  
    override fun hashCode(): Int {
      return showRatingAppStore?.hashCode() ?: 0
    }
  
    override fun toString(): String {
      return "Data(show_RatingAppStore=$showRatingAppStore)"
    }
  }

  /**
   * The time is typed as Any, so equals and hashCode depend on whatever runtime object the adapter
   * produces. Two values match only if that type's own equals says so.
   */
  class ShowRatingAppStore(
    val lastDateTimeRateUtc: Any
  ) {
    
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ShowRatingAppStore) return false
  
      if (lastDateTimeRateUtc != other.lastDateTimeRateUtc) return false
  
      return true
    }
  
    override fun hashCode(): Int {
      return lastDateTimeRateUtc.hashCode()
    }
  
    override fun toString(): String {
      return "Show_RatingAppStore(last_date_time_rate_utc=$lastDateTimeRateUtc)"
    }
  }
}
