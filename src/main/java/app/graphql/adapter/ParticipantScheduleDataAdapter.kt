package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.PersonSchedulesQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Maps the single participantSchedule field of PersonSchedulesQuery.Data in both directions. The
 * field stays null when index 0 never comes up.
 */
@Suppress("DEPRECATION")
object ParticipantScheduleDataAdapter : b_2<PersonSchedulesQuery.Data> {
    /**
     * A name's position in this list is the index matched in the when below, so reordering means
     * renumbering the branches.
     */
    private val RESPONSE_NAMES = listOf(
        "participantSchedule",
    )

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): PersonSchedulesQuery.Data {
        var _participantSchedule: PersonSchedulesQuery.ParticipantSchedule? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> _participantSchedule = d_2.b(d_2.d(ItemsPageInfoAdapter2)).b(reader, customScalarAdapters)
                else -> break
            }
        }

        return PersonSchedulesQuery.Data(_participantSchedule)
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: PersonSchedulesQuery.Data,
    ) {
        writer.y0("participantSchedule")
        d_2.b(d_2.d(ItemsPageInfoAdapter2)).a(writer, customScalarAdapters, value.participantSchedule)
    }
}
