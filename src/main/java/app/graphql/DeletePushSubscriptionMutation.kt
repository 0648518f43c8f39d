/*
 * Describes a GraphQL mutation that removes a push subscription identified by a token string and
 * reads back the token the server returns. The client takes the name, id and document from it,
 * writes the token variable through DeletePushSubscriptionMutationVariablesAdapter and parses the
 * reply with DeletePushSubscriptionAdapter into Data.
 */
package app.graphql

import app.graphql.adapter.DeletePushSubscriptionAdapter
import app.graphql.adapter.DeletePushSubscriptionMutationVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * token is required both here and as String! in the document, so it has no Optional wrapper.
 */
class DeletePushSubscriptionMutation(
    val token: String
) : Mutation<DeletePushSubscriptionMutation.Data> {
    override fun rootField() = mutationRootField

    override fun id(): String =
        "be695363831bdd86bd9a7ce6117f806d0478e2a24dae1c2b74303f0dae5ec785"

    // mutation document
    override fun document(): String = DOCUMENT

    // writes the variables
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        DeletePushSubscriptionMutationVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    // response adapter
    override fun adapter(): Adapter<Data> = DeletePushSubscriptionAdapter.obj()

    // operation name
    override fun name(): String = "DeletePushSubscription"

    companion object {
        val DOCUMENT: String = "mutation DeletePushSubscription(\$token: String!) { delete_push_subscription(token: \$token) { token } }"
    }

    /**
     * deletePushSubscription is non-null, so every Data carries the returned token.
     */
    data class Data(val deletePushSubscription: Delete_push_subscription) : Mutation.Data

    data class Delete_push_subscription(val token: String) {
        override fun toString(): String {
            return "Delete_push_subscription(token=$token)"
        }
    }

    override fun toString(): String {
        return "DeletePushSubscriptionMutation(token=$token)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != this.javaClass) return false

        other as DeletePushSubscriptionMutation

        if (token != other.token) return false

        return true
    }

    /**
     * The hash is the token's own hash, so two mutations with the same token are equal and hash
     * alike.
     */
    override fun hashCode(): Int {
        return this.token.hashCode()
    }
}
