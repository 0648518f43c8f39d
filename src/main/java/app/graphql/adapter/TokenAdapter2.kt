/*
 * Reads and writes CreatePushSubscriptionMutation.Create_push_subscription, an object with one
 * required string field, token, using StringAdapter in both directions.
 */
package app.graphql.adapter

import app.graphql.CreatePushSubscriptionMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TokenAdapter2 : Adapter<CreatePushSubscriptionMutation.Create_push_subscription> {
    private val RESPONSE_NAMES = listOf("token")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatePushSubscriptionMutation.Create_push_subscription {
        var token: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // StringAdapter is not wrapped in nullable(), so a JSON null is not accepted as a
                // token.
                0 -> token = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If the token key never appears, the local stays null and !! throws a
        // NullPointerException, so no Create_push_subscription is built without a token.
        return CreatePushSubscriptionMutation.Create_push_subscription(
            token = token!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreatePushSubscriptionMutation.Create_push_subscription) {
        writer.name("token")
        StringAdapter.toJson(writer, customScalarAdapters, value.token)
    }
}
