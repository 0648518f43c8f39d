/*
 * Serializes the promotionId of a PromoByIdQuery into the caller's open JSON object, and fromJson
 * throws on every call.
 */
package app.graphql.adapter

import app.graphql.PromoByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Writes the variables of PromoById; absent optional variables are left out. */
object PromoByIdVariablesAdapter : Adapter<PromoByIdQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromoByIdQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PromoByIdQuery) {
    // The JSON key is the literal promotion_id, not the property name, so renaming the property
    // leaves the written key unchanged.
    writer.name("promotion_id")
    AnyAdapter.toJson(writer, customScalarAdapters, value.promotionId)
  }
}
