/*
 * Reads and writes a single event card, FilterCollectionQuery.Item. fromJson matches each incoming
 * key against RESPONSE_NAMES by position and decodes it with an adapter that fits that field's
 * nullability, then builds the Item once no known key remains. toJson emits all eight keys in list
 * order, nulls included. Only id and isLiked are required.
 */
package app.graphql.adapter

import app.graphql.FilterCollectionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EventCardAdapter4 : Adapter<FilterCollectionQuery.Item> {
    /**
     * Indexes 0 to 7 here line up with the when branches in fromJson, so the list and the branches
     * must change together.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "id", "title", "cashback", "posterUrl", "price", 
        "startDateTime", "venueTitle", "isLiked"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FilterCollectionQuery.Item {
        var id: Any? = null
        var title: String? = null
        var cashback: Double? = null
        var posterUrl: String? = null
        var price: Double? = null
        var startDateTime: Any? = null
        var venueTitle: String? = null
        var isLiked: Boolean? = null

        // Keys may arrive in any order, and if one repeats, the later value overwrites the
        // earlier.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> cashback = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                3 -> posterUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> price = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                // startDateTime is kept as an untyped value from NullableAnyAdapter and is not
                // parsed into a date type here.
                5 -> startDateTime = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                6 -> venueTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // BooleanAdapter, unlike the nullable adapters above, expects a real true or
                // false.
                7 -> isLiked = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // id and isLiked throw NullPointerException when absent, and the other six default to
        // null, so {"id":7,"isLiked":false} gives an Item with id 7, isLiked false and every other
        // field null.
        return FilterCollectionQuery.Item(
            id = id!!,
            title = title,
            cashback = cashback,
            posterUrl = posterUrl,
            price = price,
            startDateTime = startDateTime,
            venueTitle = venueTitle,
            isLiked = isLiked!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FilterCollectionQuery.Item) {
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
    }
}
