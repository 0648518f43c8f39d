/*
 * Maps one search-result item of SearchAnnouncementCardWithPresaleQuery between JSON and its
 * model. Nine keys are matched by their position in RESPONSE_NAMES. Eight of them are required
 * scalars, and promotions is an optional nested object read through a buffered TypedRecordAdapter.
 * fromJson collects the fields in whatever order the response supplies them and builds the Item
 * only after no listed key remains, and toJson writes all nine keys in list order.
 */
package app.graphql.adapter

import app.graphql.SearchAnnouncementCardWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object EventListingAdapter : Adapter<SearchAnnouncementCardWithPresaleQuery.Item> {

    /**
     * Each index here equals a branch number in fromJson, from 0 for id up to 8 for promotions, so
     * a new key needs a new branch with the next number.
     */
    private val RESPONSE_NAMES = listOf(
        "id", "title", "category", "imageUri", "minPrice", "venueTitle",
        "eventClosestDateTime", "isLiked", "promotions"
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): SearchAnnouncementCardWithPresaleQuery.Item {
        // Every variable starts as null, so a key that never appears can be detected when the Item
        // is built.
        var id: Any? = null
        var title: String? = null
        var category: String? = null
        var imageUri: String? = null
        var minPrice: Int? = null
        var venueTitle: String? = null
        var eventClosestDateTime: Any? = null
        var isLiked: Boolean? = null
        var promotions: SearchAnnouncementCardWithPresaleQuery.Promotions? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The id and eventClosestDateTime keys use AnyAdapter, so their Kotlin values keep
                // whatever JSON type the response held.
                0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> category = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> imageUri = StringAdapter.fromJson(reader, customScalarAdapters)
                // minPrice is read as an Int here, whereas EventSummaryAdapter5 reads its minPrice
                // as a Double.
                4 -> minPrice = IntAdapter.fromJson(reader, customScalarAdapters)
                5 -> venueTitle = StringAdapter.fromJson(reader, customScalarAdapters)
                6 -> eventClosestDateTime = AnyAdapter.fromJson(reader, customScalarAdapters)
                7 -> isLiked = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // promotions is the only optional field: a JSON null or an absent key leaves it
                // null without an error.
                8 -> promotions =
                    TypedRecordAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If a response lacks isLiked, isLiked is still null when this call runs, so isLiked!!
        // throws NullPointerException and the item is not built.
        return SearchAnnouncementCardWithPresaleQuery.Item(
            id = id!!, title = title!!, category = category!!, imageUri = imageUri!!, minPrice = minPrice!!,
            venueTitle = venueTitle!!, eventClosestDateTime = eventClosestDateTime!!,
            isLiked = isLiked!!, promotions = promotions
        )
    }

    override fun toJson(
        writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: SearchAnnouncementCardWithPresaleQuery.Item
    ) {
        // Keys are written in RESPONSE_NAMES order, which keeps the output in the order fromJson
        // lists them.
        writer.name("id")
        AnyAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("category")
        StringAdapter.toJson(writer, customScalarAdapters, value.category)
        writer.name("imageUri")
        StringAdapter.toJson(writer, customScalarAdapters, value.imageUri)
        writer.name("minPrice")
        IntAdapter.toJson(writer, customScalarAdapters, value.minPrice)
        writer.name("venueTitle")
        StringAdapter.toJson(writer, customScalarAdapters, value.venueTitle)
        writer.name("eventClosestDateTime")
        AnyAdapter.toJson(writer, customScalarAdapters, value.eventClosestDateTime)
        writer.name("isLiked")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isLiked)
        writer.name("promotions")
        // When promotions is null, the nullable wrapper writes a JSON null under the key instead
        // of leaving the key out.
        TypedRecordAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.promotions)
    }
}
