/*
 * Writes the single required token variable of a CreatePushSubscriptionMutation as a JSON string
 * field, while fromJson always throws, so the variables can be sent but never parsed.
 */
package app.graphql.adapter

import app.graphql.CreatePushSubscriptionMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Writes the variables of CreatePushSubscription; absent optional variables are left out. */
object CreatePushSubscriptionMutationAdapter : Adapter<CreatePushSubscriptionMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatePushSubscriptionMutation =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreatePushSubscriptionMutation) {
    // JsonWriter pairs each name() with the next value written, so the name has to come first,
    // inside an object the caller has already begun.
    writer.name("token")
    StringAdapter.toJson(writer, customScalarAdapters, value.token)
  }
}
