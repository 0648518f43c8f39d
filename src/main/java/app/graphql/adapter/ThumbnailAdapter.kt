/*
 * Converts ReviewContentQuery.Announcement1 between JSON and its model: a required title and an
 * optional imageUrl. fromJson reads the keys in any order, and toJson writes them in list order.
 */
package app.graphql.adapter

import app.graphql.ReviewContentQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ThumbnailAdapter : Adapter<ReviewContentQuery.Announcement1> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): ReviewContentQuery.Announcement1 {
        var title: String? = null
        var imageUrl: String? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Unlike the adapter used for imageUrl, StringAdapter does not accept null, which
                // matches title being required.
                0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // A response without "title" makes title!! throw NullPointerException. A missing
        // "imageUrl" simply leaves it null.
        return ReviewContentQuery.Announcement1(
            title!!,
            imageUrl
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ReviewContentQuery.Announcement1
    ) {
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("imageUrl")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
    }

    private val RESPONSE_NAMES = listOf("title", "imageUrl")
}
