/*
 * Reads and writes the promotions object of a CollectionsWithPresaleQuery result, whose __typename
 * sits beside the fields of a fragment handled by PromotionsAdapter. fromJson reads the object
 * twice: once for __typename, then again from the start for the fragment. toJson writes both into
 * the same JSON object rather than nesting the fragment.
 */
package app.graphql.adapter

import app.collection.PromotionsAdapter
import app.graphql.CollectionsWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object TypenameNodeAdapter3 : Adapter<CollectionsWithPresaleQuery.Promotions> {
  private val RESPONSE_NAMES = listOf<String>(
    "__typename"
  )

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CollectionsWithPresaleQuery.Promotions {
    var typename: String? = null

    while(true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment reads its fields from the same object, so start over from its beginning
    reader.rewind()
    val promotions = PromotionsAdapter.fromJson(reader, customScalarAdapters)
    // __typename is required. If the first pass never found it, the !! throws NullPointerException
    // even though the fragment was already parsed.
    return CollectionsWithPresaleQuery.Promotions(
      __typename = typename!!,
      promotions = promotions
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CollectionsWithPresaleQuery.Promotions
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    PromotionsAdapter.toJson(writer, customScalarAdapters, value.promotions)
  }
}
