package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.EventScheduleQuery
import w3.b_2
import w3.d_2
import w3.k_2

object EventSummaryAdapter5 : b_2<EventScheduleQuery.Item> {

    /**
     * This order fixes the when indices: 0 is eventId, 1 is startDateTime, 2 is minPrice and 3 is
     * venueTitle.
     */
    private val RESPONSE_NAMES = listOf("eventId", "startDateTime", "minPrice", "venueTitle")

    override fun b(reader: f_2, customScalarAdapters: k_2): EventScheduleQuery.Item {
        var eventId: Any? = null
        var startDateTime: Any? = null
        var minPrice: Double? = null
        var venueTitle: String? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> eventId = d_2.g.b(reader, customScalarAdapters)
                1 -> startDateTime = d_2.m.b(reader, customScalarAdapters)
                2 -> minPrice = d_2.c.b(reader, customScalarAdapters)
                3 -> venueTitle = d_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // startDateTime is the only optional field. A missing eventId, minPrice or venueTitle
        // throws NullPointerException here instead of yielding a partial item.
        return EventScheduleQuery.Item(
            eventId = eventId!!, startDateTime = startDateTime, minPrice = minPrice!!, venueTitle = venueTitle!!
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: EventScheduleQuery.Item) {
        writer.y0("eventId")
        d_2.g.a(writer, customScalarAdapters, value.eventId)
        writer.y0("startDateTime")
        d_2.m.a(writer, customScalarAdapters, value.startDateTime)
        writer.y0("minPrice")
        d_2.c.a(writer, customScalarAdapters, value.minPrice)
        writer.y0("venueTitle")
        d_2.a.a(writer, customScalarAdapters, value.venueTitle)
    }
}
