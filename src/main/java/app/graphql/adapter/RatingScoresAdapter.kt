/*
 * Maps the four-part rating average of EventDetailByIdQuery (actor, general, story, venue) to and
 * from JSON. Every field is an optional Double, so fromJson never fails on a missing key and
 * toJson writes nulls explicitly.
 */
package app.graphql.adapter

import app.graphql.EventDetailByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RatingScoresAdapter : Adapter<EventDetailByIdQuery.Average> {
    /**
     * Index order matches the when branches below: 0 actor, 1 general, 2 story, 3 venue.
     */
    private val RESPONSE_NAMES: List<String> = listOf("actor", "general", "story", "venue")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventDetailByIdQuery.Average {
        var actor: Double? = null
        var general: Double? = null
        var story: Double? = null
        var venue: Double? = null

        // The loop stops when selectName no longer returns an index in 0..3, and repeated keys
        // keep the last value.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> actor = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> general = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                2 -> story = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                3 -> venue = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Missing keys stay null: {"general":4.5} gives Average(actor=null, general=4.5,
        // story=null, venue=null).
        return EventDetailByIdQuery.Average(
            actor = actor,
            general = general,
            story = story,
            venue = venue
        )
    }

    /**
     * Absent scores come out as JSON null rather than as omitted keys.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventDetailByIdQuery.Average) {
        writer.name("actor")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.actor)
        writer.name("general")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.general)
        writer.name("story")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.story)
        writer.name("venue")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.venue)
    }
}
