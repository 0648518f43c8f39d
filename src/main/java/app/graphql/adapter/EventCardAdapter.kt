/*
 * Converts one recommended event card of RecommendationsWithPromotionQuery between JSON and the
 * Item class. fromJson gathers ten fields by name into nullable locals and then builds the item.
 * toJson writes the same ten fields in RESPONSE_NAMES order. Only promotion is a nested object; it
 * goes through TitleOnlyAdapter2, wrapped by obj() for the braces and by nullable() for a JSON
 * null.
 */
package app.graphql.adapter

import app.graphql.RecommendationsWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object EventCardAdapter : Adapter<RecommendationsWithPromotionQuery.Item> {
    /**
     * selectName returns the position of a name in this list, so entry 9, promotion, must stay
     * paired with branch 9 in fromJson. Reordering one without the other would store values in the
     * wrong fields.
     */
    private val RESPONSE_NAMES =
        listOf(
            "id",
            "title",
            "cashback",
            "categoryTitle",
            "isLiked",
            "posterUrl",
            "price",
            "startDateTime",
            "venueTitle",
            "promotion"
        )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): RecommendationsWithPromotionQuery.Item {
        // Each local starts as null, so after the loop the code can tell whether the response
        // supplied that field.
        var _id: Any? = null
        var _title: String? = null
        var _cashback: Double? = null
        var _categoryTitle: String? = null
        var _isLiked: Boolean? = null
        var _posterUrl: String? = null
        var _price: Double? = null
        var _startDateTime: Any? = null
        var _venueTitle: String? = null
        var _promotion: RecommendationsWithPromotionQuery.Promotion? = null

        // Matching is by name, so a response that lists price before title still fills both fields
        // correctly. The loop ends through the else branch when selectName returns a value outside
        // 0 to 9.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _id = AnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> _cashback = DoubleAdapter.fromJson(reader, customScalarAdapters)
                3 -> _categoryTitle = StringAdapter.fromJson(reader, customScalarAdapters)
                4 -> _isLiked = BooleanAdapter.fromJson(reader, customScalarAdapters)
                5 -> _posterUrl = StringAdapter.fromJson(reader, customScalarAdapters)
                6 -> _price = DoubleAdapter.fromJson(reader, customScalarAdapters)
                7 -> _startDateTime = AnyAdapter.fromJson(reader, customScalarAdapters)
                8 -> _venueTitle = StringAdapter.fromJson(reader, customScalarAdapters)
                9 -> _promotion = TitleOnlyAdapter2.obj().nullable().fromJson(
                    reader,
                    customScalarAdapters
                )
                else -> break
            }
        }

        // Nine of the ten fields are required, startDateTime among them: the !! on any of them
        // throws NullPointerException if that field was absent or null. Only promotion may be left
        // null.
        return RecommendationsWithPromotionQuery.Item(
            id = _id!!,
            title = _title!!,
            cashback = _cashback!!,
            categoryTitle = _categoryTitle!!,
            isLiked = _isLiked!!,
            posterUrl = _posterUrl!!,
            price = _price!!,
            startDateTime = _startDateTime!!,
            venueTitle = _venueTitle!!,
            promotion = _promotion
        )
    }

    /**
     * Emits name and value pairs only; the opening and closing braces are written by the obj()
     * wrapper in the calling adapter.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RecommendationsWithPromotionQuery.Item
    ) {
        writer.name("id")
        AnyAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("cashback")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.cashback)
        writer.name("categoryTitle")
        StringAdapter.toJson(writer, customScalarAdapters, value.categoryTitle)
        writer.name("isLiked")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isLiked)
        writer.name("posterUrl")
        StringAdapter.toJson(writer, customScalarAdapters, value.posterUrl)
        writer.name("price")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.price)
        writer.name("startDateTime")
        AnyAdapter.toJson(writer, customScalarAdapters, value.startDateTime)
        writer.name("venueTitle")
        StringAdapter.toJson(writer, customScalarAdapters, value.venueTitle)
        // A null promotion is written as JSON null through nullable(), so the promotion key is
        // always present in the output.
        writer.name("promotion")
        TitleOnlyAdapter2.obj().nullable().toJson(
            writer,
            customScalarAdapters,
            value.promotion
        )
    }
}
