/*
 * Reads and writes CollectionCardItemSegment.PageInfo. It pairs the __typename with fields that
 * PageInfoAdapter3 parses from the same JSON object rather than a nested one.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenamedCollectionAdapter : Adapter<CollectionCardItemSegment.PageInfo> {
  private val responseNames: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionCardItemSegment.PageInfo {
    var typename: String? = null

    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The fragment fields are read again from the start of the same object.
    reader.rewind()
    // Without the rewind, PageInfoAdapter3 would start past the fields the typename loop already
    // consumed.
    val collectionPageInfo = PageInfoAdapter3.fromJson(reader, customScalarAdapters)

    // A missing __typename makes the !! throw even though the fragment has already been parsed.
    return CollectionCardItemSegment.PageInfo(
      __typename = typename!!,
      collectionPageInfo = collectionPageInfo
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionCardItemSegment.PageInfo) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // Writes the fragment's fields into the same object right after __typename, with no nested
    // name.
    PageInfoAdapter3.toJson(writer, customScalarAdapters, value.collectionPageInfo)
  }
}
