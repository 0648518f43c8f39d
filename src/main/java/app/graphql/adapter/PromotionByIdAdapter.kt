/*
 * Maps PromoByIdQuery's Data to and from JSON. Its one field, under the key PromotionById, is
 * parsed and written by ImageLinkAdapter.
 */
package app.graphql.adapter

import app.graphql.PromoByIdQuery.Data
import app.graphql.PromoByIdQuery.PromotionById
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object PromotionByIdAdapter : Adapter<Data> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
    var __promotionById: PromotionById? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj() is used without nullable(), so the nested object is expected to be present and
        // non-null.
        0 -> __promotionById = ImageLinkAdapter.obj().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // If the PromotionById key never arrives, the slot stays null and !! throws instead of
    // returning Data.
    return Data(
      promotionById = __promotionById!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Data,
  ) {
    writer.name("PromotionById")
    ImageLinkAdapter.obj().toJson(writer, customScalarAdapters, value.promotionById)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "PromotionById",
  )
}
