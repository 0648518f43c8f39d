/*
 * Represents one GraphQL mutation that sends a single token variable and reads back the token the
 * server returns. The client gets the request text, name and id from the companion constants. It
 * writes the variable through serializeVariables and parses the response into Data using the
 * adapter from adapter(). Only token identifies an instance, so equality, hashing and toString all
 * depend on it alone.
 */
package app.graphql

import app.graphql.adapter.CreatePushSubscriptionAdapter
import app.graphql.adapter.CreatePushSubscriptionMutationAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

public class CreatePushSubscriptionMutation(
  public val token: String,
) : Mutation<CreatePushSubscriptionMutation.Data> {
    override fun rootField() = mutationRootField

  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun adapter(): Adapter<Data> = CreatePushSubscriptionAdapter.obj()

  @Throws(IOException::class)
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Writing the variables is handed to the adapter, and this is passed so the adapter can read
    // token.
    CreatePushSubscriptionMutationAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun equals(other: Any?): Boolean {
    if(this === other) return true

    // The exact class check means an instance of a subclass never equals this one, even when the
    // tokens match.
    if(other == null || this::class != other::class) return false

    return (token == (other as CreatePushSubscriptionMutation).token)
  }

  /**
   * Hashing only token keeps this consistent with equals, so equal mutations land in the same hash
   * bucket.
   */
  public override fun hashCode(): Int = token.hashCode()

  public override fun toString(): String = "CreatePushSubscriptionMutation(token=$token)"

  public companion object {
    public const val OPERATION_ID: String =
        "595e8485f5b976e84d12d9b5bc075f8688f6a905bc39176c9e6841b0ae91925c"

    public val OPERATION_DOCUMENT: String
      get() = "mutation CreatePushSubscription(${'$'}token: String!) { create_push_subscription(token: ${'$'}token) { token } }"

    public const val OPERATION_NAME: String = "CreatePushSubscription"
  }

  /**
   * The property name keeps the server's snakeCase field name, and the result is never null.
   */
  public data class Data(
    public val createPushSubscription: Create_push_subscription,
  ) : Mutation.Data

  /**
   * The only field here is the token from the { token } selection in the request text.
   */
  public data class Create_push_subscription(
    public val token: String,
  )
}
