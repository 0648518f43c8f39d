package app.graphql.adapter

import app.graphql.DeletePushSubscriptionMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the response object that holds the single delete_push_subscription field.
 */
object DeletePushSubscriptionAdapter : Adapter<DeletePushSubscriptionMutation.DeletePushSubscriptionMutationData> {
  private val responseNames = listOf(
      "delete_push_subscription"
      )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DeletePushSubscriptionMutation.DeletePushSubscriptionMutationData {
    var deletePushSubscription: DeletePushSubscriptionMutation.DeletePushSubscriptionPayload? = null
    // Each pass handles one field. Index 0 is the only name in responseNames, and any other index
    // ends reading.
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> deletePushSubscription =
            TokenAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If delete_push_subscription never arrived, !! throws NullPointerException here rather than
    // building partial data.
    return DeletePushSubscriptionMutation.DeletePushSubscriptionMutationData(
      deletePushSubscription = deletePushSubscription!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: DeletePushSubscriptionMutation.DeletePushSubscriptionMutationData
  ) {
    writer.name("delete_push_subscription")
    TokenAdapter.obj().toJson(writer, customScalarAdapters, value.deletePushSubscription)
  }
}
