package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.CreatePushSubscriptionMutation
import w3.b_2
import w3.d_2
import w3.k_2

object TokenAdapter2 : b_2<CreatePushSubscriptionMutation.PushSubscription> {
    private val RESPONSE_NAMES = listOf("token")

    /**
     * Only "token" maps to index 0, and any other index ends the loop.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): CreatePushSubscriptionMutation.PushSubscription {
        var token: String? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> token = d_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }

        // token is required: a response without it makes !! throw NullPointerException instead of
        // building a PushSubscription.
        return CreatePushSubscriptionMutation.PushSubscription(
            token = token!!
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: CreatePushSubscriptionMutation.PushSubscription) {
        writer.y0("token")
        d_2.a.a(writer, customScalarAdapters, value.token)
    }
}
