/*
 * Reads and writes the promotion object that EventDataAdapter nests inside each item, which holds
 * a single required title.
 */
package app.graphql.adapter

import app.graphql.NorteDorWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TitleAdapter7 : Adapter<NorteDorWithPromotionQuery.Promotion> {
    private val RESPONSE_NAMES = listOf("title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NorteDorWithPromotionQuery.Promotion {
        var title: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // selectName skips any key besides title.
                0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If title is missing, title!! throws NullPointerException. A promotion object without a
        // title therefore fails the whole item rather than becoming a null promotion.
        return NorteDorWithPromotionQuery.Promotion(
            title = title!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NorteDorWithPromotionQuery.Promotion) {
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
}
