/*
 * Reads and writes ReviewContentQuery.Announcement, an object with a single required string key,
 * "title".
 */
package app.graphql.adapter

import app.graphql.ReviewContentQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TitleAdapter5 : Adapter<ReviewContentQuery.Announcement> {
    private val fieldNames: List<String> = listOf("title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReviewContentQuery.Announcement {
        var title: String? = null
        // The loop ends only through the else branch, when selectName yields no index in
        // fieldNames. A repeated "title" keeps the last value read.
        while(true) {
            when (reader.selectName(fieldNames)) {
                0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // title!! throws NullPointerException when the object had no "title" key.
        return ReviewContentQuery.Announcement(
            title = title!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReviewContentQuery.Announcement) {
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
}
