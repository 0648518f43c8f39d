package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.PersonSchedulesWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2

object ParticipantScheduleAdapter2 : b_2<PersonSchedulesWithPromotionQuery.Data> {
    private val RESPONSE_NAMES = listOf("participantSchedule")

    /**
     * Reads only "participantSchedule", and the loop ends on any other index.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): PersonSchedulesWithPromotionQuery.Data {
        var participantSchedule: PersonSchedulesWithPromotionQuery.ParticipantSchedule? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> participantSchedule = d_2.b(
                    d_2.d(ParticipantScheduleFragmentAdapter, false)
                ).b(reader, customScalarAdapters)
                else -> break
            }
        }

        // participantSchedule may stay null because there is no !!, so callers get Data with a
        // null field instead of an exception.
        return PersonSchedulesWithPromotionQuery.Data(
            participantSchedule = participantSchedule
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: PersonSchedulesWithPromotionQuery.Data) {
        writer.y0("participantSchedule")
        d_2.b(d_2.d(ParticipantScheduleFragmentAdapter, false))
            .a(writer, customScalarAdapters, value.participantSchedule)
    }
}
