/*
 * Converts one item of a FilterCollectionWithPromotionQuery response between JSON and
 * FilterCollectionWithPromotionQuery.Item. fromJson reads keys in any order into local variables
 * through RESPONSE_NAMES and then builds the item. toJson writes all nine keys in a fixed order.
 * The nested promotion object goes to TitleAdapter4, wrapped so that a JSON null becomes a null
 * promotion.
 */
package app.graphql.adapter

import app.graphql.FilterCollectionWithPromotionQuery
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

object EventItemAdapter : Adapter<FilterCollectionWithPromotionQuery.Item> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): FilterCollectionWithPromotionQuery.Item {
        // Every field starts as null so that a key missing from the JSON can still be detected
        // after the loop. Only id and isLiked are forced non-null at the end.
        var id: Any? = null
        var title: String? = null
        var cashback: Double? = null
        var posterUrl: String? = null
        var minTicketPrice: Double? = null
        var startDate: Any? = null
        var venueTitle: String? = null
        var isLiked: Boolean? = null
        var promotion: FilterCollectionWithPromotionQuery.Promotion? = null

        loop@ while (true) {
            // selectName returns the position of the next key in RESPONSE_NAMES, so each branch
            // number must stay aligned with that list. For example, branch 4 reads the "price" key
            // and branch 5 reads "startDateTime". Any other result ends the loop. If a key appears
            // twice, the later value overwrites the earlier one.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> cashback = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                3 -> posterUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> minTicketPrice =
                    NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                5 -> startDate = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                6 -> venueTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                7 -> isLiked = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // obj() reads the nested object with TitleAdapter4, and nullable() passes a JSON
                // null through as a null promotion instead of failing.
                8 -> promotion = TitleAdapter4.obj().nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // The arguments are positional and follow the constructor's order. If "id" or "isLiked"
        // was missing or null, its !! check throws NullPointerException, so a response without
        // either key fails the whole parse.
        return FilterCollectionWithPromotionQuery.Item(
            id!!,
            title,
            cashback,
            posterUrl,
            minTicketPrice,
            startDate,
            venueTitle,
            isLiked!!,
            promotion
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: FilterCollectionWithPromotionQuery.Item
    ) {
        // Keys match RESPONSE_NAMES, so output from toJson can be read by fromJson.
        writer.name("id")
        // AnyAdapter writes id with no null wrapping, which matches fromJson requiring a non-null
        // id.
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
        // This uses the same wrapping as fromJson, so a null promotion is written as JSON null.
        TitleAdapter4.obj().nullable()
            .toJson(writer, customScalarAdapters, value.promotion)
    }

    /**
     * The index order here defines the branch numbers in fromJson. Reordering or inserting a name
     * shifts every later branch.
     */
    private val RESPONSE_NAMES = listOf("id", "title", "cashback", "posterUrl", "price",
        "startDateTime", "venueTitle", "isLiked", "promotion")
}
