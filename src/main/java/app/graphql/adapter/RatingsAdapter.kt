/*
 * Converts the average ratings of EventDetailByIdWithPresaleQuery between JSON and Average.
 * fromJson assigns each of the four numbers by its index in RESPONSE_NAMES and builds Average
 * without any !!, so a missing key never makes it throw. toJson writes all four keys in the order
 * actor, general, story, venue.
 */
package app.graphql.adapter

import app.graphql.EventDetailByIdWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Average ratings for EventDetailByIdWithPresaleQuery. All four are optional Doubles read with the
 * same NullableDoubleAdapter, so any subset may be absent.
 */
object RatingsAdapter : Adapter<EventDetailByIdWithPresaleQuery.Average> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventDetailByIdWithPresaleQuery.Average {
        var actor: Double? = null
        var general: Double? = null
        var story: Double? = null
        var venue: Double? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Index 0 is actor, 1 general, 2 story and 3 venue. For example, the object
                // {"story": 4.5} sets only story and leaves the other three null.
                0 -> actor = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> general = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                2 -> story = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                3 -> venue = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A key sent as JSON null and a key left out both end up null here, so Average cannot tell
        // the two apart.
        return EventDetailByIdWithPresaleQuery.Average(
            actor = actor,
            general = general,
            story = story,
            venue = venue
        )
    }

    /**
     * Absent values are written as explicit JSON null, so {"story": 4.5}, once read and written
     * again, becomes an object with all four keys.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventDetailByIdWithPresaleQuery.Average) {
        writer.name("actor")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.actor)
        writer.name("general")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.general)
        writer.name("story")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.story)
        writer.name("venue")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.venue)
    }

    private val RESPONSE_NAMES = listOf("actor", "general", "story", "venue")
}
