package app.collection

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

object PromotionAdapter2 : Adapter<Promotion> {
    private val RESPONSE_NAMES: List<String> = listOf("title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Promotion {
        var title: String? = null

        while (true) {
            // Indexes returned by selectName follow RESPONSE_NAMES order; any other result ends
            // the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> title = Adapters.string.fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // A missing or null title throws here rather than yielding a Promotion.
        return Promotion(
            title = title!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Promotion) {
        writer.name("title")
        Adapters.string.toJson(writer, customScalarAdapters, value.title)
    }
}
