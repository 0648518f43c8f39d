/*
 * Serializes the token variable of a DeletePushSubscriptionMutation as a required JSON string
 * field, and any attempt to read these variables back ends in an IllegalStateException.
 */
package app.graphql.adapter

import app.graphql.DeletePushSubscriptionMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Writes the variables of DeletePushSubscription; absent optional variables are left out. */
object DeletePushSubscriptionMutationVariablesAdapter : Adapter<DeletePushSubscriptionMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeletePushSubscriptionMutation =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeletePushSubscriptionMutation) {
    // The name must precede its value because JsonWriter binds each name() to the next value
    // written.
    writer.name("token")
    StringAdapter.toJson(writer, customScalarAdapters, value.token)
  }
}
