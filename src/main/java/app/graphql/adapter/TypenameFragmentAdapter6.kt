package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.collection.CollectionCardItemSegmentAdapter
import app.graphql.CollectionByIdWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * __typename is read first; after the rewind, CollectionCardItemSegmentAdapter reads the same
 * object again from its first field.
 */
object TypenameFragmentAdapter6 : b_2<CollectionByIdWithPromotionQuery.Announcements> {

    private val RESPONSE_NAMES = listOf("__typename")

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2
    ): CollectionByIdWithPromotionQuery.Announcements {
        var typename: String? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> typename = d_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // Go back to the start of the object so the fragment adapter reads the same fields
        reader.i()
        val collectionCardItemSegmentWithPromotion = CollectionCardItemSegmentAdapter.b(reader, customScalarAdapters)
        // A missing __typename throws NullPointerException here, even though the segment was
        // already parsed.
        return CollectionByIdWithPromotionQuery.Announcements(
            typename = typename!!,
            collectionCardItemSegmentWithPromotion = collectionCardItemSegmentWithPromotion
        )
    }

    override fun a(
        writer: g_2, customScalarAdapters: k_2, value: CollectionByIdWithPromotionQuery.Announcements
    ) {
        writer.y0("__typename")
        d_2.a.a(writer, customScalarAdapters, value.typename)
        // The segment's fields go straight into this object after __typename, under no key of
        // their own.
        CollectionCardItemSegmentAdapter.a(writer, customScalarAdapters, value.collectionCardItemSegmentWithPromotion)
    }
}
