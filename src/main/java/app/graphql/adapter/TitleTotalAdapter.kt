/*
 * Reads and writes one Range of EventDetailByIdQuery, made of a required title string and a
 * required total integer. AverageRangesTotalAdapter reads a list of these through obj().list().
 * This adapter therefore runs once per array element, with the reader already inside that
 * element's object.
 */
package app.graphql.adapter

import app.graphql.EventDetailByIdQuery.Range
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TitleTotalAdapter : Adapter<Range> {
    private val responseNames: List<String> = listOf(
            "title",
            "total",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Range {
        var title: String? = null
        var total: Int? = null

        // Each matched key fills its local; if a key repeats, the later value wins.
        outer@ while(true) {
            when(reader.selectName(responseNames)) {
                0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> total = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break@outer
            }
        }

        // Example: {"title": "x"} with no total leaves total null, so total!! throws a
        // NullPointerException.
        return Range(
                title = title!!,
                total = total!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Range) {
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("total")
        IntAdapter.toJson(writer, customScalarAdapters, value.total)
    }
}
