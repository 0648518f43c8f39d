/*
 * Maps PromotionsWithBanners.PresalePromotion to and from a JSON object with one required title
 * field, read through the same selectName loop as the other adapters.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PresalePromotionAdapter2 : Adapter<PromotionsWithBanners.PresalePromotion> {
  private val responseNames: List<String> = listOf("title")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromotionsWithBanners.PresalePromotion {
    var title: String? = null

    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing title throws on !!, and any index other than 0 ends the loop.
    return PromotionsWithBanners.PresalePromotion(
      title = title!!
    )
  }

  /**
   * Writes only the field name and value, and the caller supplies the enclosing object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PromotionsWithBanners.PresalePromotion) {
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
  }
}
