package app.graphql.adapter

import app.graphql.DeletePushSubscriptionMutation
import A3.f_2
import A3.g_2
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * This is the nested payload of delete_push_subscription and carries only token.
 */
object TokenAdapter : b_2<DeletePushSubscriptionMutation.DeletePushSubscriptionPayload> {
  private val responseNames = listOf(
      "token"
      )

  override fun b(reader: f_2, customScalarAdapters: k_2):
      DeletePushSubscriptionMutation.DeletePushSubscriptionPayload {
    var token: String? = null
    while (true) {
      when (reader.u1(responseNames)) {
        0 -> token = d_2.a.b(reader, customScalarAdapters)
        else -> break
      }
    }
    // If token was absent, !! throws NullPointerException, so a payload never holds a null token.
    return DeletePushSubscriptionMutation.DeletePushSubscriptionPayload(
      token = token!!
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: DeletePushSubscriptionMutation.DeletePushSubscriptionPayload
  ) {
    writer.y0("token")
    d_2.a.a(writer, customScalarAdapters, value.token)
  }
}
