/*
 * Turns the JSON response of DeletePushSubscriptionMutation into its Data object and back. Its one
 * key is read and written through TokenAdapter wrapped in obj(). There is no nullable() wrapper,
 * so the field is required in both directions.
 */
package app.graphql.adapter

import app.graphql.DeletePushSubscriptionMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the response object that holds the single deletePushSubscription field.
 */
object DeletePushSubscriptionAdapter : Adapter<DeletePushSubscriptionMutation.Data> {
  /**
   * The JSON key is delete_push_subscription, while the Kotlin property is deletePushSubscription.
   * This list and writer.name in toJson must both use the JSON spelling.
   */
  private val responseNames = listOf(
      "delete_push_subscription"
      )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DeletePushSubscriptionMutation.Data {
    var deletePushSubscription: DeletePushSubscriptionMutation.Delete_push_subscription? = null
    // selectName returns 0 whenever the known key comes next, and any other result ends the loop.
    // If the key repeats, the last value read is kept.
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> deletePushSubscription =
            TokenAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If deletePushSubscription never arrived, !! throws NullPointerException here rather than
    // building partial data.
    return DeletePushSubscriptionMutation.Data(
      deletePushSubscription = deletePushSubscription!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: DeletePushSubscriptionMutation.Data
  ) {
    writer.name("delete_push_subscription")
    TokenAdapter.obj().toJson(writer, customScalarAdapters, value.deletePushSubscription)
  }
}
