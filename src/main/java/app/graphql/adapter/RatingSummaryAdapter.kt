/*
 * Converts the rating object of EventDetailByIdWithPresaleQuery between JSON and Rating. average
 * is delegated to RatingsAdapter, each element of ranges to RangeAdapter, and total is read as an
 * Int. fromJson accepts the three keys in any order, while toJson writes them as average, ranges,
 * total.
 */
package app.graphql.adapter

import app.graphql.EventDetailByIdWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object RatingSummaryAdapter : Adapter<EventDetailByIdWithPresaleQuery.Rating> {
    private val RESPONSE_NAMES = listOf("average", "ranges", "total")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventDetailByIdWithPresaleQuery.Rating {
        var average: EventDetailByIdWithPresaleQuery.Average? = null
        var ranges: List<EventDetailByIdWithPresaleQuery.Range>? = null
        var total: Int? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> average = RatingsAdapter.obj().fromJson(reader, customScalarAdapters)
                // Neither the list nor its entries is wrapped in nullable(). An empty JSON array
                // gives an empty list.
                1 -> ranges = RangeAdapter.obj().list().fromJson(reader, customScalarAdapters)
                2 -> total = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // All three fields are required: whichever key is missing makes its !! throw
        // NullPointerException.
        return EventDetailByIdWithPresaleQuery.Rating(
            average = average!!,
            ranges = ranges!!,
            total = total!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventDetailByIdWithPresaleQuery.Rating) {
        writer.name("average")
        RatingsAdapter.obj().toJson(writer, customScalarAdapters, value.average)

        writer.name("ranges")
        RangeAdapter.obj().list().toJson(writer, customScalarAdapters, value.ranges)

        writer.name("total")
        IntAdapter.toJson(writer, customScalarAdapters, value.total)
    }
}
