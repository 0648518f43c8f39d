/*
 * Converts EventDetailByIdQuery.Banner to and from JSON, with imageUrl required and url optional.
 */
package app.graphql.adapter

import app.graphql.EventDetailByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object ImageAdapter : Adapter<EventDetailByIdQuery.Banner> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "imageUrl",
        "url",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventDetailByIdQuery.Banner {
        var imageUrl: String? = null
        var url: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // imageUrl uses the non-null StringAdapter while url uses NullableStringAdapter,
                // so a JSON null is accepted only for url.
                0 -> imageUrl = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If imageUrl never appeared, !! throws NullPointerException. A missing url just leaves it
        // null, the same as an explicit null.
        return EventDetailByIdQuery.Banner(
            imageUrl = imageUrl!!,
            url = url,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: EventDetailByIdQuery.Banner,
    ) {
        writer.name("imageUrl")
        StringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
        writer.name("url")
        // NullableStringAdapter writes a JSON null when url is null, so the url key is present in
        // every output.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
}
