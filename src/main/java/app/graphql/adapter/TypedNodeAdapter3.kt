/*
 * Reads a Promotions object of VenueScheduleWithPresaleQuery in two passes over the same JSON. The
 * first pass takes only __typename; the reader is then rewound, and PromotionsAdapter reads the
 * object again into promotions. toJson writes __typename and then lets PromotionsAdapter add its
 * output to the same object.
 */
package app.graphql.adapter

import app.collection.PromotionsAdapter
import app.graphql.VenueScheduleWithPresaleQuery.Promotions
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedNodeAdapter3 : Adapter<Promotions> {
  private val RESPONSE_FIELDS = listOf<String>(
    "__typename"
  )

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): Promotions {
    var typename: String? = null

    while(true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // read the same object again for the fragment fields
    reader.rewind()
    // This needs a reader that supports rewind, because the typename loop has already consumed the
    // object and this pass starts from its beginning.
    val promotions = PromotionsAdapter.fromJson(reader, customScalarAdapters)
    // The !! runs after PromotionsAdapter, so a missing __typename fails only once the second pass
    // has finished.
    return Promotions(
      __typename = typename!!,
      promotions = promotions
    )
  }

  override fun toJson(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters, value: Promotions) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // No name is written before this call, so its output lands in the same object as __typename
    // rather than under a nested key.
    PromotionsAdapter.toJson(writer, customScalarAdapters, value.promotions)
  }
}
