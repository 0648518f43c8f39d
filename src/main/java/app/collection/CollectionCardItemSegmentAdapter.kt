/*
 * Maps a JSON object with items and pageInfo fields to CollectionCardItemSegmentWithPromotion and
 * back. Each item goes to ItemAdapter2 and pageInfo goes to PageInfoAdapter2, and the fields may
 * arrive in any order.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CollectionCardItemSegmentAdapter : Adapter<CollectionCardItemSegmentWithPromotion> {
    private val RESPONSE_NAMES = listOf("items", "pageInfo")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionCardItemSegmentWithPromotion {
        var items: List<CollectionCardItemSegmentWithPromotion.Item?>? = null
        var pageInfo: CollectionCardItemSegmentWithPromotion.PageInfo? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Yields a nullable list whose elements may also be null; each non-null element is
                // an object read by ItemAdapter2.
                0 -> items = ItemAdapter2.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                // obj(true) buffers this object so that PageInfoAdapter2 can rewind the reader
                // over it.
                1 -> pageInfo = PageInfoAdapter2.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // An absent items key leaves the list null, but an absent pageInfo makes the !! throw.
        return CollectionCardItemSegmentWithPromotion(items, pageInfo!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionCardItemSegmentWithPromotion) {
        writer.name("items")
        ItemAdapter2.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
        writer.name("pageInfo")
        PageInfoAdapter2.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
    }
}
