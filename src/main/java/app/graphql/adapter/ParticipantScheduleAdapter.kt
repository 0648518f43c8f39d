package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.PersonSchedulesWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Top-level Data for the schedule query, with participantSchedule as its only field.
 */
object ParticipantScheduleAdapter : b_2<PersonSchedulesWithPresaleQuery.Data> {
    override fun b(
        reader: f_2,
        customScalarAdapters: k_2
    ): PersonSchedulesWithPresaleQuery.Data {
        var participantSchedule: PersonSchedulesWithPresaleQuery.ParticipantSchedule? = null

        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                // This is the only branch, so any other index ends the loop.
                0 -> participantSchedule = d_2.b(d_2.d(ItemsPageInfoAdapter3, false, 1, null))
                    .b(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // There is no !! here. If the field never arrived, the result is Data with a null
        // participantSchedule rather than an exception.
        return PersonSchedulesWithPresaleQuery.Data(participantSchedule)
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: PersonSchedulesWithPresaleQuery.Data
    ) {
        writer.y0("participantSchedule")
        d_2.b(d_2.d(ItemsPageInfoAdapter3, false, 1, null))
            .a(writer, customScalarAdapters, value.participantSchedule)
    }

    private val RESPONSE_NAMES = listOf("participantSchedule")
}
