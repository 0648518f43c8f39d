/*
 * Converts the Promotion type nested in CollectionCardItemSegmentWithPromotion to and from a JSON
 * object that holds a single required title string.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.collection.CollectionCardItemSegmentWithPromotion.Promotion

object PromotionAdapter2 : Adapter<Promotion> {
    private val RESPONSE_NAMES: List<String> = listOf("title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Promotion {
        var title: String? = null

        while (true) {
            // The loop ends as soon as selectName returns anything other than 0, which is the
            // index of "title".
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // If title is absent, the !! throws.
        return Promotion(
            title = title!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Promotion) {
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
}
