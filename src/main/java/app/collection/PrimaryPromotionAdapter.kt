/*
 * Serializes a primary promotion, a JSON object with one title key, through StringAdapter in both
 * directions. Its caller, PromotionsAdapter, handles a null promotion itself, so this adapter
 * deals only with objects.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PrimaryPromotionAdapter : Adapter<Promotions.PrimaryPromotion> {
    private val fieldNames = listOf("title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Promotions.PrimaryPromotion {
        var title: String? = null
        loop@ while (true) {
            when(reader.selectName(fieldNames)) {
                0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // If the title key never appears, title stays null and the !! throws.
        return Promotions.PrimaryPromotion(title!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Promotions.PrimaryPromotion) {
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
}
