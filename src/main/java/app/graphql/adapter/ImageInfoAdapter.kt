/*
 * Reads and writes the Announcement2 object of ReviewContentQuery as two string fields. fromJson
 * collects title and imageUrl in whatever order they appear and stops at the first selectName
 * result other than 0 or 1. toJson always emits both keys, with JSON null for a missing imageUrl.
 */
package app.graphql.adapter

import app.graphql.ReviewContentQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Maps ReviewContentQuery.Announcement2, which has a required title and an optional imageUrl.
 */
object ImageInfoAdapter : Adapter<ReviewContentQuery.Announcement2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReviewContentQuery.Announcement2 {
        var title: String? = null
        var imageUrl: String? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                // NullableStringAdapter turns a JSON null into Kotlin null instead of failing.
                1 -> imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Without a title key the !! throws NullPointerException, and the whole response parse
        // fails.
        return ReviewContentQuery.Announcement2(
            title = title!!,
            imageUrl = imageUrl
        )
    }

    /**
     * Only the two name/value pairs are written; opening and closing the object is left to
     * whatever wraps this adapter.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReviewContentQuery.Announcement2) {
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("imageUrl")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
    }

    private val RESPONSE_NAMES = listOf("title", "imageUrl")
}
