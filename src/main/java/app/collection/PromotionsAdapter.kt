/*
 * Serializes Promotions to and from Apollo JSON, reading cashbackValue with NullableIntAdapter and
 * handing each promotion object to its own adapter. All three fields are optional, so unlike the
 * sibling adapters, fromJson asserts nothing non-null. An empty object yields Promotions(null,
 * null, null).
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PromotionsAdapter : Adapter<Promotions> {
    /**
     * Each position here picks the matching branch in fromJson; reordering the list would send a
     * field to the wrong adapter.
     */
    private val fieldNames = listOf("cashbackValue","presalePromotion","primaryPromotion")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Promotions {
        var cashbackValue: Int? = null
        var presalePromotion: Promotions.PresalePromotion? = null
        var primaryPromotion: Promotions.PrimaryPromotion? = null
        loop@ while (true) {
            when(reader.selectName(fieldNames)) {
                // NullableIntAdapter takes a JSON null here as well as a number.
                0 -> cashbackValue = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                // obj() passes the nested object to PresalePromotionAdapter, and nullable() turns
                // a JSON null into a null promotion.
                1 -> presalePromotion = PresalePromotionAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                2 -> primaryPromotion = PrimaryPromotionAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // A key the input never reached keeps its initial null.
        return Promotions(cashbackValue, presalePromotion, primaryPromotion)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Promotions) {
        writer.name("cashbackValue")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.cashbackValue)
        writer.name("presalePromotion")
        // Through the nullable() wrapper, a null promotion is written as JSON null, so every key
        // is still emitted.
        PresalePromotionAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.presalePromotion)
        writer.name("primaryPromotion")
        PrimaryPromotionAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.primaryPromotion)
    }
}
