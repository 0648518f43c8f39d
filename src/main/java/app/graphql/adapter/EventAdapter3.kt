/*
 * Converts one announcement item of the collections-with-presale query between JSON and
 * CollectionsWithPresaleQuery.AnnouncementItem. fromJson starts every field at null and fills each
 * one as its name is matched; any selectName result outside the listed indexes ends the loop. Only
 * id and isLiked must end up non-null. The id and start date are kept as untyped Any values, and
 * the nested promotions object is handed to TypenameNodeAdapter3. toJson writes all eight fields
 * in the order of RESPONSE_NAMES and writes the nullable ones as JSON null when they are empty.
 */
package app.graphql.adapter

import app.graphql.CollectionsWithPresaleQuery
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

internal object EventAdapter3 : Adapter<CollectionsWithPresaleQuery.AnnouncementItem> {
    /**
     * A name's position in this list is its branch number in fromJson. For example, "price" is
     * index 5, so its value goes through NullableDoubleAdapter.
     */
    private val RESPONSE_NAMES = listOf(
        "id",
        "title",
        "posterUrl",
        "startDateTime",
        "venueTitle",
        "price",
        "isLiked",
        "promotions"
    )
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): CollectionsWithPresaleQuery.AnnouncementItem {
        // Every local starts as null, so a field absent from the JSON stays null.
        var id: Any? = null
        var title: String? = null
        var posterUrl: String? = null
        var startDateTime: Any? = null
        var venueTitle: String? = null
        var price: Double? = null
        var isLiked: Boolean? = null
        var promotions: CollectionsWithPresaleQuery.Promotions? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // id uses the non-null AnyAdapter, so it is not tied to one JSON type, but the
                // constructor call below still requires it to be present.
                0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> posterUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> startDateTime = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                4 -> venueTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> price = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                6 -> isLiked = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // obj(true) wraps TypenameNodeAdapter3 with its boolean flag set, and nullable()
                // turns a JSON null into a null promotions value.
                7 -> promotions =
                    TypenameNodeAdapter3.obj(true).nullable()
                        .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Fields that the loop never saw stay null. The nullable ones pass through as null, while
        // a missing id or isLiked makes !! throw NullPointerException.
        return CollectionsWithPresaleQuery.AnnouncementItem(
            id = id!!,
            title = title,
            posterUrl = posterUrl,
            startDateTime = startDateTime,
            venueTitle = venueTitle,
            price = price,
            isLiked = isLiked!!,
            promotions = promotions
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CollectionsWithPresaleQuery.AnnouncementItem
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
        writer.name("isLiked")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isLiked)
        // This field is written even when promotions is null, which produces "promotions": null.
        writer.name("promotions")
        TypenameNodeAdapter3.obj(true).nullable()
            .toJson(writer, customScalarAdapters, value.promotions)
    }
}
