/*
 * Reads CollectionCardItemSegmentWithPromotion.PageInfo in two passes over the same object. The
 * first pass reads its __typename; after a rewind, the second pass hands the fragment fields to
 * PageInfoAdapter3. The rewind depends on the buffered reader that obj(true) in
 * CollectionCardItemSegmentAdapter provides.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoAdapter2 : Adapter<CollectionCardItemSegmentWithPromotion.PageInfo> {
    private val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionCardItemSegmentWithPromotion.PageInfo {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment's fields live in the same object, so read it again from the start
        reader.rewind()
        val collectionPageInfo = PageInfoAdapter3.fromJson(reader, customScalarAdapters)

        // __typename is required, but a missing one only makes the !! throw after PageInfoAdapter3
        // has already read the object.
        return CollectionCardItemSegmentWithPromotion.PageInfo(typename!!, collectionPageInfo)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionCardItemSegmentWithPromotion.PageInfo) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // No name is written before this call, so PageInfoAdapter3's output lands in the same
        // object as __typename.
        PageInfoAdapter3.toJson(writer, customScalarAdapters, value.collectionPageInfo)
    }
}
