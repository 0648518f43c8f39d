/*
 * Reads and writes the announcement object returned by AddDlcMutation. It holds a title, an
 * optional description, an optional image URL and a liveId of any JSON type. fromJson collects the
 * keys in any order through RESPONSE_NAMES and builds AddDlcMutation.Announcement. toJson writes
 * the same four keys in list order.
 */
package app.graphql.adapter

import app.graphql.AddDlcMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LiveInfoAdapter : Adapter<AddDlcMutation.Announcement> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): AddDlcMutation.Announcement {
        var title: String? = null
        var description: String? = null
        var imageUrl: String? = null
        var liveId: Any? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // title is the only field read with the non-null StringAdapter. The other three
                // use nullable adapters, so a JSON null is accepted for each of them.
                0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // NullableAnyAdapter keeps whatever JSON value arrives, such as a number, string,
                // map or list, without converting it to a fixed type.
                3 -> liveId = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // If "title" never appeared in the object, title!! throws NullPointerException and no
        // announcement is produced.
        return AddDlcMutation.Announcement(
            title!!,
            description,
            imageUrl,
            liveId
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AddDlcMutation.Announcement
    ) {
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("description")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("imageUrl")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
        writer.name("liveId")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.liveId)
    }

    private val RESPONSE_NAMES = listOf("title", "description", "imageUrl", "liveId")
}
