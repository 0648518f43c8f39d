/*
 * Reads an AggregateOrder of OrderQuery by scanning the object once for __typename, rewinding, and
 * letting OrderAdapter read the same object into order. When writing, __typename comes first and
 * OrderAdapter's output follows in the same object.
 */
package app.graphql.adapter

import app.collection.OrderAdapter
import app.graphql.OrderQuery.AggregateOrder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedRefAdapter : Adapter<AggregateOrder> {
  private val RESPONSE_FIELDS = listOf<String>(
    "__typename"
  )

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): AggregateOrder {
    var typename: String? = null

    while(true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // read the same object again for the fragment fields
    reader.rewind()
    // The reader must be able to rewind, since OrderAdapter reads the object from its start after
    // the typename loop has consumed it.
    val order = OrderAdapter.fromJson(reader, customScalarAdapters)
    // typename is checked only after OrderAdapter returns, so an object without __typename throws
    // NullPointerException after the full second read.
    return AggregateOrder(
      __typename = typename!!,
      order = order
    )
  }

  override fun toJson(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters, value: AggregateOrder) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // Written with no preceding name, so OrderAdapter's output shares the object with __typename
    // instead of nesting under a key.
    OrderAdapter.toJson(writer, customScalarAdapters, value.order)
  }
}
