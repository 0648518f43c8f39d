/*
 * Reads the promotions fragment in two passes over the same object: first the __typename, then,
 * after a rewind, the promotion fields through PromotionsAdapter. toJson writes both parts into
 * one JSON object.
 */
package app.graphql.adapter

import app.collection.PromotionsAdapter
import app.graphql.EventScheduleWithPresaleQuery.PromotionsFragment
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedNodeAdapter : Adapter<PromotionsFragment> {
  private val fieldNames = listOf(
    "__typename",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PromotionsFragment {
    // __typename is required, and without it typename!! throws NullPointerException.
    var typename: String? = null
    loop@ while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // The fragment fields are read from the same object as the typename.
    reader.rewind()
    // rewind() works only on a buffered reader, so this adapter must be given an object read
    // through obj(true) or an equivalent buffer.
    val promotions = PromotionsAdapter.fromJson(reader, customScalarAdapters)
    return PromotionsFragment(
      __typename = typename!!,
      promotions = promotions,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PromotionsFragment,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // No name is written before this call, so PromotionsAdapter adds its keys directly to the
    // object that already holds __typename.
    PromotionsAdapter.toJson(writer, customScalarAdapters, value.promotions)
  }
}
