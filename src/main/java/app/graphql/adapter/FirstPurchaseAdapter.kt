/*
 * Converts the cashback part of an EventDetailByIdQuery response, a first-purchase flag and an
 * integer value, between JSON and the Cashback class.
 */
package app.graphql.adapter

import app.graphql.EventDetailByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object FirstPurchaseAdapter : Adapter<EventDetailByIdQuery.Cashback> {
  private val RESPONSE_NAMES = listOf<String>(
    "isFirstPurchase",
    "value"
  )

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      EventDetailByIdQuery.Cashback {
    var isFirstPurchase: Boolean? = null
    var value: Int? = null

    // Keys may come in any order. For {"value": 5, "isFirstPurchase": true} the loop sets value,
    // then isFirstPurchase, then leaves once selectName yields no further index from the list.
    while(true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        0 -> isFirstPurchase = BooleanAdapter.fromJson(reader, customScalarAdapters)
        1 -> value = IntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both fields are required: a missing key leaves its local null, and the !! throws
    // NullPointerException.
    return EventDetailByIdQuery.Cashback(
      isFirstPurchase = isFirstPurchase!!,
      value = value!!
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: EventDetailByIdQuery.Cashback
  ) {
    writer.name("isFirstPurchase")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isFirstPurchase)
    writer.name("value")
    IntAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
