/*
 * Reads and writes the inner object of DeletePushSubscriptionMutation, which holds one required
 * string, token, through StringAdapter. DeletePushSubscriptionAdapter wraps this adapter in obj()
 * for its delete_push_subscription key, and that wrapper handles the object braces.
 */
package app.graphql.adapter

import app.graphql.DeletePushSubscriptionMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * This is the nested payload of deletePushSubscription and carries only token.
 */
object TokenAdapter : Adapter<DeletePushSubscriptionMutation.Delete_push_subscription> {
  private val responseNames = listOf(
      "token"
      )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DeletePushSubscriptionMutation.Delete_push_subscription {
    var token: String? = null
    while (true) {
      when (reader.selectName(responseNames)) {
        // StringAdapter is not wrapped in nullable(), so token is a non-null String once built.
        0 -> token = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // token!! throws NullPointerException if the object ended without a token key, so {} fails
    // here.
    return DeletePushSubscriptionMutation.Delete_push_subscription(
      token = token!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: DeletePushSubscriptionMutation.Delete_push_subscription
  ) {
    writer.name("token")
    StringAdapter.toJson(writer, customScalarAdapters, value.token)
  }
}
