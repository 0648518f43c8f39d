/*
 * Converts one entry of EventScheduleQuery between JSON and its Item model. fromJson gathers four
 * keys in any order and builds the Item once no listed key remains, and toJson writes them back in
 * list order. Only startDateTime may be null, while eventId, minPrice and venueTitle are required.
 */
package app.graphql.adapter

import app.graphql.EventScheduleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EventSummaryAdapter5 : Adapter<EventScheduleQuery.Item> {

    private val RESPONSE_NAMES = listOf("eventId", "startDateTime", "minPrice", "venueTitle")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventScheduleQuery.Item {
        var eventId: Any? = null
        var startDateTime: Any? = null
        var minPrice: Double? = null
        var venueTitle: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> eventId = AnyAdapter.fromJson(reader, customScalarAdapters)
                // NullableAnyAdapter accepts a JSON null here, unlike the AnyAdapter used for
                // eventId.
                1 -> startDateTime = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                // minPrice is read as a Double, so a whole number such as 15 becomes 15.0.
                2 -> minPrice = DoubleAdapter.fromJson(reader, customScalarAdapters)
                3 -> venueTitle = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing eventId, minPrice or venueTitle makes its !! throw NullPointerException, while
        // a missing startDateTime simply stays null.
        return EventScheduleQuery.Item(
            eventId = eventId!!, startDateTime = startDateTime, minPrice = minPrice!!, venueTitle = venueTitle!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventScheduleQuery.Item) {
        writer.name("eventId")
        AnyAdapter.toJson(writer, customScalarAdapters, value.eventId)
        writer.name("startDateTime")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.startDateTime)
        writer.name("minPrice")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.minPrice)
        writer.name("venueTitle")
        StringAdapter.toJson(writer, customScalarAdapters, value.venueTitle)
    }
}
