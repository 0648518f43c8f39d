/*
 * Reads and writes a Banner from a JSON object that has a required "imageUrl" string and an
 * optional "url" string, mapping each key by its index in fieldNames.
 */
package app.graphql.adapter

import app.graphql.EventDetailByIdWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ImageUrlAdapter : Adapter<EventDetailByIdWithPresaleQuery.Banner> {
    private val fieldNames: List<String> = listOf("imageUrl", "url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventDetailByIdWithPresaleQuery.Banner {
        var imageUrl: String? = null
        var url: String? = null
        while(true) {
            when (reader.selectName(fieldNames)) {
                0 -> imageUrl = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // imageUrl!! throws NullPointerException if that key never appeared. url stays null when
        // its key is absent or holds null, so a Banner can lack a link but not an image.
        return EventDetailByIdWithPresaleQuery.Banner(
            imageUrl = imageUrl!!,
            url = url)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventDetailByIdWithPresaleQuery.Banner) {
        writer.name("imageUrl")
        StringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)

        // url is always written, as a JSON null when the model holds null.
        writer.name("url")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
}
