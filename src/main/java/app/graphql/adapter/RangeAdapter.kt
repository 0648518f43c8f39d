/*
 * Parses and writes one entry of the ranges list inside the rating of
 * EventDetailByIdWithPresaleQuery, pairing a title string with an integer total.
 * RatingSummaryAdapter calls it once per list element.
 */
package app.graphql.adapter

import app.graphql.EventDetailByIdWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RangeAdapter : Adapter<EventDetailByIdWithPresaleQuery.Range> {
    /**
     * Index 0 is title and index 1 is total, matching the when branches, so the list and the
     * branches must change together.
     */
    private val RESPONSE_NAMES = listOf("title", "total")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventDetailByIdWithPresaleQuery.Range {
        var title: String? = null
        var total: Int? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> total = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Both fields are required. An entry missing either key throws NullPointerException; for
        // example, {"title": "5"} with no total fails on total.
        return EventDetailByIdWithPresaleQuery.Range(
            title = title!!,
            total = total!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventDetailByIdWithPresaleQuery.Range) {
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)

        writer.name("total")
        IntAdapter.toJson(writer, customScalarAdapters, value.total)
    }
}
