/*
 * Reads and writes one schedule item of EventScheduleWithPromotionQuery as JSON. fromJson collects
 * five fields by name into local variables and then builds the item. toJson writes the same fields
 * back in RESPONSE_NAMES order. The promotion object is handed to TitleAdapter, wrapped by obj()
 * for the braces and by nullable() for a JSON null.
 */
package app.graphql.adapter

import app.graphql.EventScheduleWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object EventAdapter2 : Adapter<EventScheduleWithPromotionQuery.ScheduleItem> {
    /**
     * selectName returns a name's position in this list, so the order here must match the numbered
     * branches in fromJson.
     */
    private val RESPONSE_NAMES =
            listOf("eventId", "startDateTime", "minPrice", "venueTitle", "promotion")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventScheduleWithPromotionQuery.ScheduleItem {
        var _eventId: Any? = null
        var _startDateTime: Any? = null
        var _minPrice: Double? = null
        var _venueTitle: String? = null
        var _promotion: EventScheduleWithPromotionQuery.Promotion? = null

        // Fields may come in any order, and a repeated name overwrites the earlier value.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _eventId = AnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> _startDateTime = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                2 -> _minPrice = DoubleAdapter.fromJson(reader, customScalarAdapters)
                3 -> _venueTitle = StringAdapter.fromJson(reader, customScalarAdapters)
                4 -> _promotion = TitleAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // eventId, minPrice and venueTitle are required: the !! throws NullPointerException if any
        // of them was never read or came back null. startDateTime and promotion may stay null.
        return EventScheduleWithPromotionQuery.ScheduleItem(
                eventId = _eventId!!,
                startDateTime = _startDateTime,
                minPrice = _minPrice!!,
                venueTitle = _venueTitle!!,
                promotion = _promotion
        )
    }

    /**
     * Only the name and value pairs are written here; the surrounding braces come from the obj()
     * wrapper of whichever adapter calls this one.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventScheduleWithPromotionQuery.ScheduleItem) {
        writer.name("eventId")
        AnyAdapter.toJson(writer, customScalarAdapters, value.eventId)
        writer.name("startDateTime")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.startDateTime)
        writer.name("minPrice")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.minPrice)
        writer.name("venueTitle")
        StringAdapter.toJson(writer, customScalarAdapters, value.venueTitle)
        writer.name("promotion")
        TitleAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.promotion)
    }
}
