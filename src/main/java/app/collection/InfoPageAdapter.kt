/*
 * Converts CustomerDlc.InfoPage to and from a flat JSON object with two required strings and one
 * optional string. Reading accepts the keys in any order, fills locals, and builds the object once
 * the loop ends. Writing emits all three keys in a fixed order.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object InfoPageAdapter : Adapter<CustomerDlc.InfoPage> {
    private val RESPONSE_NAMES: List<String> = listOf("title", "description", "imageUrl")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CustomerDlc.InfoPage {
        var title: String? = null
        var description: String? = null
        var imageUrl: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // title and description are read with the non-null StringAdapter; imageUrl uses
                // NullableStringAdapter so it may be null.
                0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If title or description never appeared, the !! throws and no InfoPage is built.
        return CustomerDlc.InfoPage(
            title = title!!,
            description = description!!,
            imageUrl = imageUrl
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CustomerDlc.InfoPage) {
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("description")
        StringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("imageUrl")
        // The imageUrl key is written even when the value is null.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
    }
}
