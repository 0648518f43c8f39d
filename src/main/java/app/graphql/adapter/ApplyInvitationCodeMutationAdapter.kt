/*
 * Parses and writes the data object of ApplyInvitationCodeMutation. Its single field,
 * apply_invitation_code, is delegated to CustomerOfferAdapter wrapped with obj(). fromJson keeps
 * calling selectName until it returns anything other than 0, then requires that the field was
 * seen.
 */
package app.graphql.adapter

import app.graphql.ApplyInvitationCodeMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object ApplyInvitationCodeMutationAdapter : Adapter<ApplyInvitationCodeMutation.Data> {
    private val RESPONSE_NAMES = listOf("apply_invitation_code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ApplyInvitationCodeMutation.Data {
        var applyInvitationCode: ApplyInvitationCodeMutation.Apply_invitation_code? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> applyInvitationCode = CustomerOfferAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // If apply_invitation_code is never selected, the !! throws NullPointerException. A
        // repeated key keeps only the last parsed value.
        return ApplyInvitationCodeMutation.Data(
            applyInvitationCode = applyInvitationCode!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ApplyInvitationCodeMutation.Data) {
        writer.name("apply_invitation_code")
        CustomerOfferAdapter.obj().toJson(writer, customScalarAdapters, value.applyInvitationCode)
    }
}
