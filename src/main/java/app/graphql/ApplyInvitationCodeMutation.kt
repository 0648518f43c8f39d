/*
 * Defines the ApplyInvitationCode GraphQL mutation for an Apollo client, with the invitation code
 * as its only variable. serializeVariables hands this instance to a variables adapter that writes
 * it as JSON, and adapter() supplies the reader that turns the reply into Data. document(), id()
 * and name() return the operation text, a fixed identifier string and the operation name.
 */
package app.graphql

import app.graphql.adapter.ApplyInvitationCodeMutationAdapter
import app.graphql.adapter.ApplyInvitationCodeMutation_VariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

data class ApplyInvitationCodeMutation(
    val invitationCode: String,
) : Mutation<ApplyInvitationCodeMutation.Data> {
    override fun rootField() = mutationRootField

    companion object {
        /**
         * The ${'$'} sequences are Kotlin escapes that produce a literal dollar sign, so
         * $invitationCode reaches the server as a GraphQL variable rather than being read as a
         * string template.
         */
        val document: String
            get() = "mutation ApplyInvitationCode(${'$'}invitationCode: String!) { apply_invitation_code(invitation_code: ${'$'}invitationCode) { customer_event_id special_offer_description special_offer_name venue_id customer_dlc_id } }"
    }

    override fun document(): String = Companion.document

    /**
     * A fixed identifier for this operation; nothing here links it to document, so editing the
     * query text does not change it.
     */
    override fun id(): String =
                "d67257a722b6af7c62ac12a8f0c97ac191a85ade604a28f5e2b135d1527d13aa"

    override fun name(): String = "ApplyInvitationCode"

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ApplyInvitationCodeMutation_VariablesAdapter.toJson(writer, customScalarAdapters,
            this)
    }

    override fun adapter(): Adapter<Data> = ApplyInvitationCodeMutationAdapter.obj()

    /**
     * The outer field is non-null here even though every field inside it may be null.
     */
    data class Data(
        val applyInvitationCode: Apply_invitation_code,
    ) : Mutation.Data

    /**
     * Property names keep the snakeCase keys selected in the document. Every field may be null,
     * and the three id fields are typed Any, so callers must cast them.
     */
    data class Apply_invitation_code(
        val customerEventId: Any?,
        val specialOfferDescription: String?,
        val specialOfferName: String?,
        val venueId: Any?,
        val customerDlcId: Any?,
    )
}
