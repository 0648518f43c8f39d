/*
 * Converts a CollectionCardItemSegment to and from Apollo JSON, passing each item to ItemAdapter
 * and the page info to TypenamedCollectionAdapter. fromJson collects fields by their index in
 * fieldNames until selectName returns no listed index, then builds the segment; toJson writes both
 * keys in a fixed order.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CollectionCardSegmentAdapter : Adapter<CollectionCardItemSegment> {
    private val fieldNames = listOf("items","pageInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionCardItemSegment {
        var items: List<CollectionCardItemSegment.Item?>? = null
        var pageInfo: CollectionCardItemSegment.PageInfo? = null
        loop@ while (true) {
            when(reader.selectName(fieldNames)) {
                // Read the wrappers inside-out: an Item object, which may be null, in a list that
                // may itself be null, matching List<Item?>?.
                0 -> items = ItemAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                // obj(true) asks Apollo to buffer the whole pageInfo object before
                // TypenamedCollectionAdapter reads it.
                1 -> pageInfo = TypenamedCollectionAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // A missing items key just leaves null, but a missing pageInfo makes the !! throw.
        return CollectionCardItemSegment(items, pageInfo!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionCardItemSegment) {
        writer.name("items")
        ItemAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
        writer.name("pageInfo")
        TypenamedCollectionAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
    }
}
