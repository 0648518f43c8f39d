/*
 * Maps PromoByIdQuery's PromotionById to and from JSON as four required strings. The JSON key
 * image_url differs from the property imageUrl, while the other three keys match their property
 * names.
 */
package app.graphql.adapter

import app.graphql.PromoByIdQuery.PromotionById
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object ImageLinkAdapter : Adapter<PromotionById> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromotionById {
    var __imageUrl: String? = null
    var __text: String? = null
    var __title: String? = null
    var __url: String? = null
    while (true) {
      // Keys may come in any order. Each match stores the string in the slot for its index, so the
      // when branches must keep the same order as RESPONSE_NAMES.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __imageUrl = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> __text = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> __title = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> __url = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // All four fields are required. A key that never arrives leaves its slot null and !! throws,
    // so no partly filled PromotionById is returned.
    return PromotionById(
      imageUrl = __imageUrl!!,
      text = __text!!,
      title = __title!!,
      url = __url!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PromotionById,
  ) {
    // Writing uses the same snake_case key that fromJson looks up, so a written object can be read
    // back.
    writer.name("image_url")
    StringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)

    writer.name("text")
    StringAdapter.toJson(writer, customScalarAdapters, value.text)

    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)

    writer.name("url")
    StringAdapter.toJson(writer, customScalarAdapters, value.url)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "image_url",
    "text",
    "title",
    "url",
  )
}
