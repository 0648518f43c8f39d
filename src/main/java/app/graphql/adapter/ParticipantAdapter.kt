package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.PersonByIdQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Data for PersonByIdQuery, with the participant field parsed by VenueSummaryAdapter.
 */
internal object ParticipantAdapter : b_2<PersonByIdQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "participant",
    )

    override fun b(reader: f_2, customScalarAdapters: k_2): PersonByIdQuery.Data {
        var participant: PersonByIdQuery.Participant? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> participant = d_2.b(d_2.d(VenueSummaryAdapter, false)).b(reader, customScalarAdapters)
                else -> break
            }
        }
        // participant is not forced with !!, so an absent or null participant still yields Data
        // holding null.
        return PersonByIdQuery.Data(
            participant = participant,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: PersonByIdQuery.Data,
    ) {
        writer.y0("participant")
        d_2.b(d_2.d(VenueSummaryAdapter, false)).a(writer, customScalarAdapters, value.participant)
    }
}
