/*
 * Converts one collection card item between its JSON object and
 * CollectionCardItemSegmentWithPromotion.Item. fromJson walks the keys, uses the index that
 * selectName returns to choose which local variable to fill, and builds the item once the loop
 * stops. toJson writes all nine fields in RESPONSE_NAMES order, nulls included. A nested promotion
 * goes to PromotionAdapter2, wrapped as a nullable object.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ItemAdapter2 : Adapter<CollectionCardItemSegmentWithPromotion.Item> {
    /**
     * Each position in this list is the index matched in fromJson's when, so reordering or
     * inserting names means renumbering every branch. For example, "price" is index 4 and lands in
     * the price variable.
     */
    private val RESPONSE_NAMES = listOf("id", "title", "cashback", "posterUrl", "price", "startDateTime", "venueTitle", "isLiked", "promotion")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionCardItemSegmentWithPromotion.Item {
        var id: Any? = null
        var title: String? = null
        var cashback: Double? = null
        var posterUrl: String? = null
        var price: Double? = null
        var startDateTime: Any? = null
        var venueTitle: String? = null
        var isLiked: Boolean? = null
        var promotion: CollectionCardItemSegmentWithPromotion.Promotion? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // id uses the non-null AnyAdapter, so any JSON value is accepted and kept as an
                // untyped Any.
                0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> cashback = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                3 -> posterUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> price = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                // startDateTime is also read untyped, and it may be null.
                5 -> startDateTime = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                6 -> venueTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // id and isLiked are the only fields read with non-null adapters; every other
                // field accepts JSON null.
                7 -> isLiked = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // nullable() turns a JSON null into a null promotion; otherwise obj() opens the
                // object and hands its fields to PromotionAdapter2.
                8 -> promotion = PromotionAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing id or isLiked key makes the !! throw NullPointerException; any other absent
        // key just leaves that field null.
        return CollectionCardItemSegmentWithPromotion.Item(id!!, title, cashback, posterUrl, price, startDateTime, venueTitle, isLiked!!, promotion)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionCardItemSegmentWithPromotion.Item) {
        writer.name("id")
        AnyAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("cashback")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.cashback)
        writer.name("posterUrl")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.posterUrl)
        writer.name("price")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.price)
        writer.name("startDateTime")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.startDateTime)
        writer.name("venueTitle")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.venueTitle)
        writer.name("isLiked")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isLiked)
        writer.name("promotion")
        PromotionAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.promotion)
    }
}
