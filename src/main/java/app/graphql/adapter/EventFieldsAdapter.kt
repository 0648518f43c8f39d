/*
 * Maps one recommended event item between JSON and RecommendationsWithPresaleQuery.Item. fromJson
 * reads the fields into local variables in whatever order the response gives them, then checks
 * that the eight required ones were set. promotions is the single optional field and is decoded
 * through ObjectTypenameResultAdapter. toJson writes every field in the fixed order of
 * RESPONSE_NAMES.
 */
package app.graphql.adapter

import app.graphql.RecommendationsWithPresaleQuery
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

object EventFieldsAdapter: Adapter<RecommendationsWithPresaleQuery.Item> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): RecommendationsWithPresaleQuery.Item {
        // id and startDateTime are kept as kotlin.Any because AnyAdapter returns the decoded JSON
        // value as it is (string, number, boolean, map or list), with no custom scalar conversion.
        var id: kotlin.Any? = null
        var title: String? = null
        var categoryTitle: String? = null
        var isLiked: Boolean? = null
        var posterUrl: String? = null
        var price: Double? = null
        var startDateTime: kotlin.Any? = null
        var venueTitle: String? = null
        var promotions: RecommendationsWithPresaleQuery.Promotions? = null
        while(true) {
            // Each number is the index of the field name in RESPONSE_NAMES. A result outside 0..8
            // ends the loop and moves on to building the item.
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> categoryTitle = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> isLiked = BooleanAdapter.fromJson(reader, customScalarAdapters)
                4 -> posterUrl = StringAdapter.fromJson(reader, customScalarAdapters)
                5 -> price = DoubleAdapter.fromJson(reader, customScalarAdapters)
                6 -> startDateTime = AnyAdapter.fromJson(reader, customScalarAdapters)
                7 -> venueTitle = StringAdapter.fromJson(reader, customScalarAdapters)
                // obj(true) buffers the promotions object before handing it on. This lets
                // ObjectTypenameResultAdapter read __typename and then rewind to read the same
                // object again as a fragment. nullable() turns a JSON null into a null Promotions.
                8 -> promotions = ObjectTypenameResultAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing required field, for example a response without price, leaves its variable
        // null, and the matching !! throws a NullPointerException, so a partial item is never
        // returned.
        return RecommendationsWithPresaleQuery.Item(
            id = id!!,
            title = title!!,
            categoryTitle = categoryTitle!!,
            isLiked = isLiked!!,
            posterUrl = posterUrl!!,
            price = price!!,
            startDateTime = startDateTime!!,
            venueTitle = venueTitle!!,
            promotions = promotions,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RecommendationsWithPresaleQuery.Item,
    ) {
        writer.name("id")
        AnyAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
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
        writer.name("promotions")
        ObjectTypenameResultAdapter.obj(true).nullable().toJson(writer,
                customScalarAdapters, value.promotions)
    }

    private val RESPONSE_NAMES: List<String> = listOf("id", "title", "categoryTitle", "isLiked", "posterUrl", "price",
            "startDateTime", "venueTitle", "promotions")
}
