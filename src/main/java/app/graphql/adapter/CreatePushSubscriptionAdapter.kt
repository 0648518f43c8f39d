/*
 * Handles the data of CreatePushSubscriptionMutation. The wire key is create_push_subscription,
 * mapped to the Kotlin property createPushSubscription, and its object is parsed and written by
 * TokenAdapter2 wrapped in obj(), which opens and closes the JSON object around it.
 */
package app.graphql.adapter

import app.graphql.CreatePushSubscriptionMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Top-level data of the push subscription mutation. Its only key is createPushSubscription.
 */
object CreatePushSubscriptionAdapter : Adapter<CreatePushSubscriptionMutation.Data> {

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CreatePushSubscriptionMutation.Data {
    var createPushSubscription: CreatePushSubscriptionMutation.Create_push_subscription? = null

    loop@ while(true) {
      // Only index 0 is handled, and any other result from selectName ends the loop.
      when (reader.selectName(FIELD_NAMES)) {
        0 -> createPushSubscription = TokenAdapter2.obj().fromJson(reader,
            customScalarAdapters)

        else -> break@loop
      }
    }
    // A response without create_push_subscription leaves the local null, so !! throws
    // NullPointerException here.
    return CreatePushSubscriptionMutation.Data(
      createPushSubscription = createPushSubscription!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CreatePushSubscriptionMutation.Data
  )  {
    writer.name("create_push_subscription")
    // There is no nullable wrapper, so the object is required when reading and when writing.
    TokenAdapter2.obj().toJson(writer, customScalarAdapters, value.createPushSubscription)
  }

  private val FIELD_NAMES: List<String> = listOf("create_push_subscription")
}
