package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.graphql.RecommendationsWithPresaleQuery
import json.JsonReader
import json.JsonWriter

/**
 * Reads and writes one recommendation item. Every field except promotions must be present and
 * non-null.
 */
object EventFieldsAdapter: Adapter<RecommendationsWithPresaleQuery.Item> {
    override fun decode(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): RecommendationsWithPresaleQuery.Item {
        // Each field starts as null, so a field missing from the response can still be detected
        // after the loop.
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
            // The index is the field's position in RESPONSE_NAMES, so both lists must keep the
            // same order. Any other result ends the loop.
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> id = Adapters.anyAdapter.decode(reader, customScalarAdapters)
                1 -> title = Adapters.stringAdapter.decode(reader, customScalarAdapters)
                2 -> categoryTitle = Adapters.stringAdapter.decode(reader, customScalarAdapters)
                3 -> isLiked = Adapters.booleanAdapter.decode(reader, customScalarAdapters)
                4 -> posterUrl = Adapters.stringAdapter.decode(reader, customScalarAdapters)
                5 -> price = Adapters.doubleAdapter.decode(reader, customScalarAdapters)
                6 -> startDateTime = Adapters.anyAdapter.decode(reader, customScalarAdapters)
                7 -> venueTitle = Adapters.stringAdapter.decode(reader, customScalarAdapters)
                // The true flag buffers the nested object, which ObjectTypenameResultAdapter needs
                // because it rewinds the reader.
                8 -> promotions = Adapters.nullable(Adapters.obj(ObjectTypenameResultAdapter, true)).decode(reader, customScalarAdapters)
                else -> break
            }
        }
        // A required field that was absent or null throws NullPointerException here. Only
        // promotions may stay null.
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

    override fun encode(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RecommendationsWithPresaleQuery.Item,
    ) {
        writer.name("id")
        Adapters.anyAdapter.encode(writer, customScalarAdapters, value.id)
        writer.name("title")
        Adapters.stringAdapter.encode(writer, customScalarAdapters, value.title)
        writer.name("categoryTitle")
        Adapters.stringAdapter.encode(writer, customScalarAdapters, value.categoryTitle)
        writer.name("isLiked")
        Adapters.booleanAdapter.encode(writer, customScalarAdapters, value.isLiked)
        writer.name("posterUrl")
        Adapters.stringAdapter.encode(writer, customScalarAdapters, value.posterUrl)
        writer.name("price")
        Adapters.doubleAdapter.encode(writer, customScalarAdapters, value.price)
        writer.name("startDateTime")
        Adapters.anyAdapter.encode(writer, customScalarAdapters, value.startDateTime)
        writer.name("venueTitle")
        Adapters.stringAdapter.encode(writer, customScalarAdapters, value.venueTitle)
        writer.name("promotions")
        Adapters.nullable(Adapters.obj(ObjectTypenameResultAdapter, true)).encode(writer,
                customScalarAdapters, value.promotions)
    }

    private val RESPONSE_NAMES: List<String> = listOf("id", "title", "categoryTitle", "isLiked", "posterUrl", "price",
            "startDateTime", "venueTitle", "promotions")
}
