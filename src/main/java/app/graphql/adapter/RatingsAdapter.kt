package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.EventDetailByIdWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Average ratings for EventDetailByIdWithPresaleQuery. All four are optional Doubles read with the
 * same d_2.j, so any subset may be absent.
 */
object RatingsAdapter : b_2<EventDetailByIdWithPresaleQuery.Average> {
    override fun b(reader: f_2, customScalarAdapters: k_2): EventDetailByIdWithPresaleQuery.Average {
        var actor: Double? = null
        var general: Double? = null
        var story: Double? = null
        var venue: Double? = null

        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> actor = d_2.j.b(reader, customScalarAdapters)
                1 -> general = d_2.j.b(reader, customScalarAdapters)
                2 -> story = d_2.j.b(reader, customScalarAdapters)
                3 -> venue = d_2.j.b(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // No field is required. An object with none of the four keys yields an Average whose
        // values are all null, rather than failing.
        return EventDetailByIdWithPresaleQuery.Average(
            actor = actor,
            general = general,
            story = story,
            venue = venue
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: EventDetailByIdWithPresaleQuery.Average) {
        writer.y0("actor")
        d_2.j.a(writer, customScalarAdapters, value.actor)
        writer.y0("general")
        d_2.j.a(writer, customScalarAdapters, value.general)
        writer.y0("story")
        d_2.j.a(writer, customScalarAdapters, value.story)
        writer.y0("venue")
        d_2.j.a(writer, customScalarAdapters, value.venue)
    }

    /**
     * The order must match branches 0..3: actor, general, story, venue.
     */
    private val RESPONSE_NAMES = listOf("actor", "general", "story", "venue")
}
