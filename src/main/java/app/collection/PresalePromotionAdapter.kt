/*
 * Reads and writes a presale promotion as a JSON object holding a single title string, using
 * Apollo's StringAdapter for the value. PromotionsAdapter wraps it in obj().nullable(), so a JSON
 * null there never reaches this adapter.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PresalePromotionAdapter : Adapter<Promotions.PresalePromotion> {
    private val fieldNames = listOf("title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Promotions.PresalePromotion {
        var title: String? = null
        loop@ while (true) {
            when(reader.selectName(fieldNames)) {
                0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // PresalePromotion requires a title, so an object without one throws a
        // NullPointerException here.
        return Promotions.PresalePromotion(title!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Promotions.PresalePromotion) {
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
}
