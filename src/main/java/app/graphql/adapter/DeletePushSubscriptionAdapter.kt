package app.graphql.adapter

import app.graphql.DeletePushSubscriptionMutation
import A3.f_2
import A3.g_2
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Reads and writes the response object that holds the single delete_push_subscription field.
 */
object DeletePushSubscriptionAdapter : b_2<DeletePushSubscriptionMutation.DeletePushSubscriptionMutationData> {
  private val responseNames = listOf(
      "delete_push_subscription"
      )

  override fun b(reader: f_2, customScalarAdapters: k_2):
      DeletePushSubscriptionMutation.DeletePushSubscriptionMutationData {
    var deletePushSubscription: DeletePushSubscriptionMutation.DeletePushSubscriptionPayload? = null
    // Each pass handles one field. Index 0 is the only name in responseNames, and any other index
    // ends reading.
    while (true) {
      when (reader.u1(responseNames)) {
        0 -> deletePushSubscription =
            d_2.d(TokenAdapter, false, 1, null).b(reader, customScalarAdapters)
        else -> break
      }
    }
    // If delete_push_subscription never arrived, !! throws NullPointerException here rather than
    // building partial data.
    return DeletePushSubscriptionMutation.DeletePushSubscriptionMutationData(
      deletePushSubscription = deletePushSubscription!!
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: DeletePushSubscriptionMutation.DeletePushSubscriptionMutationData
  ) {
    writer.y0("delete_push_subscription")
    d_2.d(TokenAdapter, false, 1, null).a(writer, customScalarAdapters, value.deletePushSubscription)
  }
}
