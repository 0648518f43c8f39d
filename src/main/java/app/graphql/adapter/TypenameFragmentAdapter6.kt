/*
 * Reads an announcements object of CollectionByIdWithPromotionQuery that pairs __typename with a
 * fragment parsed by CollectionCardItemSegmentAdapter. fromJson reads the same object twice: first
 * to pick out __typename, then, after a rewind, so the fragment adapter can read the fields from
 * the start. toJson writes __typename and then lets the fragment adapter write its fields without
 * opening a new object.
 */
package app.graphql.adapter

import app.collection.CollectionCardItemSegmentAdapter
import app.graphql.CollectionByIdWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameFragmentAdapter6 : Adapter<CollectionByIdWithPromotionQuery.Announcements> {

    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): CollectionByIdWithPromotionQuery.Announcements {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Go back to the start of the object so the fragment adapter reads the same fields
        reader.rewind()
        // The rewind only works on a buffered reader, which is why AnnouncementSectionAdapter
        // wraps this adapter in obj(true).
        val collectionCardItemSegmentWithPromotion = CollectionCardItemSegmentAdapter.fromJson(reader, customScalarAdapters)
        // typename!! is checked only after the fragment has been parsed, so a missing __typename
        // throws NullPointerException after that work is done.
        return CollectionByIdWithPromotionQuery.Announcements(
            __typename = typename!!,
            collectionCardItemSegmentWithPromotion = collectionCardItemSegmentWithPromotion
        )
    }

    override fun toJson(
        writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionByIdWithPromotionQuery.Announcements
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No beginObject is written before this call, so the fragment's fields follow __typename
        // inside the same JSON object.
        CollectionCardItemSegmentAdapter.toJson(writer, customScalarAdapters, value.collectionCardItemSegmentWithPromotion)
    }
}
