/*
 * Reads and writes the Item type of FilterCollectionWithPresaleQuery as the fields of a JSON
 * object. fromJson fills one local per field while walking the object's names in whatever order
 * they arrive, then builds the item and fails if a required field never appeared. toJson writes
 * all eight fields back in RESPONSE_NAMES order. The nested promotions value in both directions
 * goes through TypenameFragmentAdapter, so this adapter depends on that adapter's shape.
 */
package app.graphql.adapter

import app.graphql.FilterCollectionWithPresaleQuery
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

object CollectionCardAdapter : Adapter<FilterCollectionWithPresaleQuery.Item> {
    /**
     * The position of each name is the number its when branch matches in fromJson, so reordering
     * or inserting a name means renumbering every branch.
     */
    private val RESPONSE_NAMES =
        listOf(
            "id",
            "title",
            "posterUrl",
            "price",
            "startDateTime",
            "venueTitle",
            "isLiked",
            "promotions",
        )

    /**
     * No beginObject is called here, so the caller (for example an obj() wrapper) must already
     * have opened the object.
     */
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): FilterCollectionWithPresaleQuery.Item {
        // Every local starts null so a field missing from the response can be detected after the
        // loop; for nullable fields, a missing name and an explicit JSON null both end up null.
        var id: Any? = null
        var title: String? = null
        var posterUrl: String? = null
        var price: Double? = null
        var startDateTime: Any? = null
        var venueTitle: String? = null
        var isLiked: Boolean? = null
        var promotions: FilterCollectionWithPresaleQuery.Promotions? = null

        // selectName gives the position of the next field name in RESPONSE_NAMES, and any other
        // result, such as the end of the object, falls to else and stops the loop. Fields may
        // arrive in any order: isLiked before id selects 6, then 0.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // AnyAdapter keeps whatever JSON value arrives as Any, but id is still required
                // (see the return).
                0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
                1 ->
                    title =
                        NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 ->
                    posterUrl =
                        NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> price = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                4 ->
                    startDateTime =
                        NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                5 ->
                    venueTitle =
                        NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // isLiked uses the non-null BooleanAdapter, so a JSON null here fails while
                // reading instead of giving null.
                6 -> isLiked = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // TypenameFragmentAdapter is used in buffered object form with nullable() outside
                // it, so a JSON null yields null rather than an object parse.
                7 ->
                    promotions =
                        TypenameFragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // id and isLiked are forced with !!, so a response lacking either name throws
        // NullPointerException here; the other six may be absent and stay null.
        return FilterCollectionWithPresaleQuery.Item(
            id = id!!,
            title = title,
            posterUrl = posterUrl,
            price = price,
            startDateTime = startDateTime,
            venueTitle = venueTitle,
            isLiked = isLiked!!,
            promotions = promotions,
        )
    }

    /**
     * Emits only name/value pairs, with no beginObject or endObject, and writes every field
     * including nulls, so the output always carries all eight names.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: FilterCollectionWithPresaleQuery.Item,
    ) {
        writer.name("id")
        AnyAdapter.toJson(writer, customScalarAdapters, value.id)

        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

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

        writer.name("promotions")
        TypenameFragmentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.promotions)
    }
}
