package app.collection

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

object InfoPageAdapter : Adapter<CustomerDlc.InfoPage> {
    /**
     * Positions here are the indexes matched in fromJson, so reordering needs the when branches
     * changed too.
     */
    private val RESPONSE_NAMES: List<String> = listOf("title", "description", "imageUrl")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CustomerDlc.InfoPage {
        var title: String? = null
        var description: String? = null
        var imageUrl: Any? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> title = Adapters.string.fromJson(reader, customScalarAdapters)
                1 -> description = Adapters.string.fromJson(reader, customScalarAdapters)
                2 -> imageUrl = Adapters.url.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // title and description are required and throw when missing; imageUrl may be null.
        return CustomerDlc.InfoPage(
            title = title!!,
            description = description!!,
            imageUrl = imageUrl
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CustomerDlc.InfoPage) {
        writer.name("title")
        Adapters.string.toJson(writer, customScalarAdapters, value.title)
        writer.name("description")
        Adapters.string.toJson(writer, customScalarAdapters, value.description)
        writer.name("imageUrl")
        // The imageUrl name is always written, null or not, so output keeps all three keys.
        Adapters.url.toJson(writer, customScalarAdapters, value.imageUrl)
    }
}
