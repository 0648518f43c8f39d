/*
 * Reads a CollectionByIdAnnouncements in two passes over the same JSON object. The first pass
 * reads the __typename field. After a rewind, the second pass reads the whole object again through
 * CollectionCardSegmentAdapter. Writing mirrors this: __typename is emitted first, followed by
 * whatever fields the segment adapter writes into the same object.
 */
package app.graphql.adapter

import app.collection.CollectionCardItemSegment
import app.collection.CollectionCardSegmentAdapter
import app.graphql.CollectionByIdQuery.CollectionByIdAnnouncements
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameFragmentAdapter4 : Adapter<CollectionByIdAnnouncements> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionByIdAnnouncements {
        var typename: String? = null

        // Every field other than __typename is skipped on this pass and read on the second one.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment is read from the same object again
        reader.rewind()
        // After the rewind the segment adapter starts again at the first field. Without it, the
        // loop above would have left the reader at the end of the object with nothing left to
        // read.
        val collectionCardItemSegment: CollectionCardItemSegment = CollectionCardSegmentAdapter.fromJson(reader, customScalarAdapters)
        // A missing __typename makes typename!! throw NullPointerException.
        return CollectionByIdAnnouncements(
            __typename = typename!!,
            collectionCardItemSegment = collectionCardItemSegment)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionByIdAnnouncements) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        CollectionCardSegmentAdapter.toJson(writer, customScalarAdapters, value.collectionCardItemSegment)
    }
}
