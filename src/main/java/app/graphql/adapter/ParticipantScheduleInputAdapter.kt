package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.PersonSchedulesWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2
import w3.y_2

// Writes the query variables; reading them back is not supported
object ParticipantScheduleInputAdapter : b_2<PersonSchedulesWithPresaleQuery> {
    /**
     * Always throws IllegalStateException, because these variables are only written, never read
     * back.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): PersonSchedulesWithPresaleQuery {
        throw IllegalStateException("Input type used in output position")
    }

    /**
     * participantId is always written. from, to, skip and take each appear only when they are a
     * y_2.c_2, and otherwise their key is omitted.
     */
    override fun a(writer: g_2, customScalarAdapters: k_2, value: PersonSchedulesWithPresaleQuery) {
        writer.y0("participantId")
        d_2.b.a(writer, customScalarAdapters, value.participantId)

        if (value.from is y_2.c_2) {
            writer.y0("from")
            d_2.e(d_2.m).a(writer, customScalarAdapters, value.from)
        }

        if (value.to is y_2.c_2) {
            writer.y0("to")
            d_2.e(d_2.m).a(writer, customScalarAdapters, value.to)
        }

        if (value.skip is y_2.c_2) {
            writer.y0("skip")
            d_2.e(d_2.k).a(writer, customScalarAdapters, value.skip)
        }

        if (value.take is y_2.c_2) {
            writer.y0("take")
            d_2.e(d_2.k).a(writer, customScalarAdapters, value.take)
        }
    }
}
