package app.graphql.adapter

import app.graphql.EventScheduleWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

object EventAdapter2 : b_2<EventScheduleWithPromotionQuery.ScheduleItem> {
    /**
     * Each name's position is the index matched in b. Reorder names and branches together.
     */
    private val RESPONSE_NAMES =
            listOf("eventId", "startDateTime", "minPrice", "venueTitle", "promotion")

    override fun b(reader: f_2, customScalarAdapters: k_2): EventScheduleWithPromotionQuery.ScheduleItem {
        var _eventId: Any? = null
        var _startDateTime: Any? = null
        var _minPrice: Double? = null
        var _venueTitle: String? = null
        var _promotion: EventScheduleWithPromotionQuery.Promotion? = null

        // A key seen twice overwrites the earlier value. Any index outside 0..4 ends the loop.
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> _eventId = d_2.g.b(reader, customScalarAdapters)
                1 -> _startDateTime = d_2.m.b(reader, customScalarAdapters)
                2 -> _minPrice = d_2.c.b(reader, customScalarAdapters)
                3 -> _venueTitle = d_2.a.b(reader, customScalarAdapters)
                4 -> _promotion = d_2.b(d_2.d(PromotionAdapter, false, 1, null)).b(reader, customScalarAdapters)
                else -> break
            }
        }

        // eventId, minPrice and venueTitle are required: if absent or null, !! throws
        // NullPointerException. startDateTime and promotion may stay null.
        return EventScheduleWithPromotionQuery.ScheduleItem(
                eventId = _eventId!!,
                startDateTime = _startDateTime,
                minPrice = _minPrice!!,
                venueTitle = _venueTitle!!,
                promotion = _promotion
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: EventScheduleWithPromotionQuery.ScheduleItem) {
        writer.y0("eventId")
        d_2.g.a(writer, customScalarAdapters, value.eventId)
        writer.y0("startDateTime")
        d_2.m.a(writer, customScalarAdapters, value.startDateTime)
        writer.y0("minPrice")
        d_2.c.a(writer, customScalarAdapters, value.minPrice)
        writer.y0("venueTitle")
        d_2.a.a(writer, customScalarAdapters, value.venueTitle)
        writer.y0("promotion")
        d_2.b(d_2.d(PromotionAdapter, false, 1, null)).a(writer, customScalarAdapters, value.promotion)
    }
}
