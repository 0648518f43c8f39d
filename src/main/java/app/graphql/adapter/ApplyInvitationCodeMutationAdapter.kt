package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.ApplyInvitationCodeMutation
import w3.b_2
import w3.d_2
import w3.k_2

object ApplyInvitationCodeMutationAdapter : b_2<ApplyInvitationCodeMutation.Data> {
    private val RESPONSE_NAMES = listOf("apply_invitation_code")

    override fun b(reader: f_2, customScalarAdapters: k_2): ApplyInvitationCodeMutation.Data {
        // The variable keeps the JSON key name, while the property on Data is applyInvitationCode.
        var apply_invitation_code: ApplyInvitationCodeMutation.ApplyInvitationCodeResult? = null
        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> apply_invitation_code = d_2.d(CustomerOfferAdapter).b(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // The nested result is required here, even though each of its own fields may be null.
        return ApplyInvitationCodeMutation.Data(
            applyInvitationCode = apply_invitation_code!!
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: ApplyInvitationCodeMutation.Data) {
        writer.y0("apply_invitation_code")
        d_2.d(CustomerOfferAdapter).a(writer, customScalarAdapters, value.applyInvitationCode)
    }
}
