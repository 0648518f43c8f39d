/*
 * Converts one announcement card of CollectionsWithPromotionQuery between JSON and its model.
 * fromJson collects each known key into a nullable local, then builds the card, requiring only id
 * and isLiked. toJson writes all nine keys in RESPONSE_NAMES order, and promotion is delegated to
 * TitleAdapter3 wrapped for nested objects and null. The reader or writer must already be inside
 * the card's JSON object.
 */
package app.graphql.adapter

import app.graphql.CollectionsWithPromotionQuery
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

@Suppress("DEPRECATION")
object EventAdapter4 : Adapter<CollectionsWithPromotionQuery.AnnouncementCard> {
    /**
     * A name's position here is its branch number in fromJson's when, so reordering or inserting a
     * name means renumbering the branches to match.
     */
    private val RESPONSE_NAMES = listOf(
        "id",
        "title",
        "posterUrl",
        "startDateTime",
        "venueTitle",
        "price",
        "cashback",
        "isLiked",
        "promotion",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): CollectionsWithPromotionQuery.AnnouncementCard {
        // Every field starts as null so that a key absent from the response can be told apart at
        // construction; a key that appears twice keeps its last value.
        var _id: Any? = null
        var _title: String? = null
        var _posterUrl: String? = null
        var _startDateTime: Any? = null
        var _venueTitle: String? = null
        var _price: Double? = null
        var _cashback: Double? = null
        var _isLiked: Boolean? = null
        var _promotion: CollectionsWithPromotionQuery.Promotion? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // AnyAdapter gives id no fixed type, so the model receives the decoded JSON value
                // as it came, for example a number or a string.
                0 -> _id = AnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> _posterUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> _startDateTime = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                4 -> _venueTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> _price = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                6 -> _cashback = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                7 -> _isLiked = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // obj() enters the nested promotion object before TitleAdapter3 reads its keys,
                // and nullable() returns null for a JSON null without entering it.
                8 -> _promotion = TitleAdapter3.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The !! on id and isLiked throws NullPointerException when either key is absent, so such
        // a card fails the whole parse, while the other seven fields simply stay null.
        return CollectionsWithPromotionQuery.AnnouncementCard(
            id = _id!!,
            title = _title,
            posterUrl = _posterUrl,
            startDateTime = _startDateTime,
            venueTitle = _venueTitle,
            price = _price,
            cashback = _cashback,
            isLiked = _isLiked!!,
            promotion = _promotion,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CollectionsWithPromotionQuery.AnnouncementCard,
    ) {
        writer.name("id")
        AnyAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("posterUrl")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.posterUrl)
        writer.name("startDateTime")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.startDateTime)
        writer.name("venueTitle")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.venueTitle)
        writer.name("price")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.price)
        writer.name("cashback")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.cashback)
        writer.name("isLiked")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isLiked)
        writer.name("promotion")
        // Uses the same wrapper chain as the read, so a null promotion is written as JSON null
        // rather than skipped.
        TitleAdapter3.obj().nullable().toJson(writer, customScalarAdapters, value.promotion)
    }
}
