/*
 * Maps AddDlcMutation.InfoPage to and from a JSON object with title, description and imageUrl.
 * title and description are required strings read with StringAdapter. imageUrl goes through
 * NullableAnyAdapter, which accepts any JSON value, including null, and keeps it untyped. fromJson
 * matches keys by name into locals, and toJson always writes all three keys.
 */
package app.graphql.adapter

import app.graphql.AddDlcMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ImageDetailsAdapter : Adapter<AddDlcMutation.InfoPage> {
    private val RESPONSE_NAMES = listOf("title", "description", "imageUrl")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddDlcMutation.InfoPage {
        var title: String? = null
        var description: String? = null
        // Typed Any? because this field is read as an untyped JSON value, not as a String.
        var imageUrl: Any? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> imageUrl = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Only title and description are checked with !!; a missing imageUrl simply stays null.
        return AddDlcMutation.InfoPage(
            title = title!!,
            description = description!!,
            imageUrl = imageUrl
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddDlcMutation.InfoPage) {
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)

        writer.name("description")
        StringAdapter.toJson(writer, customScalarAdapters, value.description)

        writer.name("imageUrl")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
    }
}
