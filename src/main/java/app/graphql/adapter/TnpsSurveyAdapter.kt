/*
 * Reads and writes the rating content object of ReviewContentQuery: an id plus three optional
 * nested objects, tnps, event and dlc. Each nested object goes to its own adapter
 * (TnpsEventAdapter, AnnouncementSelectionAdapter and AnnouncementHolderAdapter), wrapped with
 * obj() and nullable() so that a JSON null becomes a Kotlin null. toJson writes the keys as id,
 * tnps, event, dlc.
 */
package app.graphql.adapter

import app.graphql.ReviewContentQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object TnpsSurveyAdapter : Adapter<ReviewContentQuery.RatingContent> {
    private val RESPONSE_NAMES = listOf("id", "tnps", "event", "dlc")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReviewContentQuery.RatingContent {
        var id: Any? = null
        var tnps: ReviewContentQuery.Tnps? = null
        var event: ReviewContentQuery.Event1? = null
        var dlc: ReviewContentQuery.Dlc? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // id is read through the non-nullable AnyAdapter and kept as Any. It is the only
                // one of the four fields that is required.
                0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> tnps = TnpsEventAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                2 -> event = AnnouncementSelectionAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                3 -> dlc = AnnouncementHolderAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A missing id throws NullPointerException. Missing tnps, event or dlc keys just leave
        // those fields null, so a body with only id yields three nulls.
        return ReviewContentQuery.RatingContent(
            id = id!!,
            tnps = tnps,
            event = event,
            dlc = dlc
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReviewContentQuery.RatingContent) {
        writer.name("id")
        AnyAdapter.toJson(writer, customScalarAdapters, value.id)

        writer.name("tnps")
        TnpsEventAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.tnps)

        writer.name("event")
        AnnouncementSelectionAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.event)

        writer.name("dlc")
        AnnouncementHolderAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.dlc)
    }
}
