/*
 * Converts a Rating to and from JSON through the keys average, ranges and total. fromJson stores
 * each key in a local as selectName reports its index, then builds the Rating once the loop ends.
 * toJson writes the three keys in that same order. average goes through RatingScoresAdapter and
 * each ranges element through TitleTotalAdapter, both wrapped with obj() so the nested object is
 * opened and closed around them.
 */
package app.graphql.adapter

import app.graphql.EventDetailByIdQuery.Average
import app.graphql.EventDetailByIdQuery.Range
import app.graphql.EventDetailByIdQuery.Rating
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object AverageRangesTotalAdapter : Adapter<Rating> {
    /**
     * selectName returns a position in this list, and the branches 0, 1 and 2 in fromJson depend
     * on that order.
     */
    private val responseNames: List<String> = listOf(
            "average",
            "ranges",
            "total",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Rating {
        var average: Average? = null
        var ranges: List<Range>? = null
        var total: Int? = null

        outer@ while(true) {
            when(reader.selectName(responseNames)) {
                0 -> average = RatingScoresAdapter.obj().fromJson(reader, customScalarAdapters)
                1 -> ranges = TitleTotalAdapter.obj().list().fromJson(reader, customScalarAdapters)
                2 -> total = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break@outer
            }
        }

        // All three fields are required: a response without total, for example, leaves total null,
        // so total!! throws.
        return Rating(
                average = average!!,
                ranges = ranges!!,
                total = total!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Rating) {
        writer.name("average")
        RatingScoresAdapter.obj().toJson(writer, customScalarAdapters, value.average)
        writer.name("ranges")
        TitleTotalAdapter.obj().list().toJson(writer, customScalarAdapters, value.ranges)
        writer.name("total")
        IntAdapter.toJson(writer, customScalarAdapters, value.total)
    }
}
