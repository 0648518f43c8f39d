/*
 * Maps one search result item between JSON and Item. fromJson reads the ten named fields in any
 * order, collects each into a nullable local, and builds Item once the reader reports no further
 * listed name. toJson writes the same keys back in fieldNames order. The nested promotion object
 * is read and written through TitleOnlyAdapter.
 */
package app.graphql.adapter

import app.graphql.SearchAnnouncementCardWithPromotionQuery.Item
import app.graphql.SearchAnnouncementCardWithPromotionQuery.Promotion
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object EventAdapter : Adapter<Item> {
  /**
   * selectName returns a position in this list, and each position must match its branch number in
   * fromJson. Reordering or inserting a name shifts every branch after it.
   */
  private val fieldNames = listOf(
    "id",
    "title",
    "category",
    "imageUri",
    "minPrice",
    "venueTitle",
    "eventClosestDateTime",
    "isLiked",
    "maxCashback",
    "promotion",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Item {
    var id: Any? = null
    var title: String? = null
    var category: String? = null
    var imageUri: String? = null
    var minPrice: Int? = null
    var venueTitle: String? = null
    var eventClosestDateTime: Any? = null
    var isLiked: Boolean? = null
    var maxCashback: Int? = null
    var promotion: Promotion? = null
    // If a field appears twice, its last value wins, because each branch just reassigns the local.
    loop@ while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> category = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> imageUri = StringAdapter.fromJson(reader, customScalarAdapters)
        // minPrice uses IntAdapter rather than the nullable variant, so a JSON null here fails
        // during reading instead of reaching the !! below.
        4 -> minPrice = IntAdapter.fromJson(reader, customScalarAdapters)
        5 -> venueTitle = StringAdapter.fromJson(reader, customScalarAdapters)
        6 -> eventClosestDateTime = AnyAdapter.fromJson(reader, customScalarAdapters)
        7 -> isLiked = BooleanAdapter.fromJson(reader, customScalarAdapters)
        // maxCashback and promotion are the only optional fields, and a null or missing value
        // passes through as null.
        8 -> maxCashback = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        9 -> promotion =
            TitleOnlyAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // Eight fields are required. For example, a response without title throws NullPointerException
    // at title!!, while one without promotion still builds an Item with promotion = null.
    return Item(
      id = id!!,
      title = title!!,
      category = category!!,
      imageUri = imageUri!!,
      minPrice = minPrice!!,
      venueTitle = venueTitle!!,
      eventClosestDateTime = eventClosestDateTime!!,
      isLiked = isLiked!!,
      maxCashback = maxCashback,
      promotion = promotion,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Item,
  ) {
    writer.name("id")
    AnyAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("category")
    StringAdapter.toJson(writer, customScalarAdapters, value.category)
    writer.name("imageUri")
    StringAdapter.toJson(writer, customScalarAdapters, value.imageUri)
    writer.name("minPrice")
    IntAdapter.toJson(writer, customScalarAdapters, value.minPrice)
    writer.name("venueTitle")
    StringAdapter.toJson(writer, customScalarAdapters, value.venueTitle)
    writer.name("eventClosestDateTime")
    AnyAdapter.toJson(writer, customScalarAdapters, value.eventClosestDateTime)
    writer.name("isLiked")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isLiked)
    writer.name("maxCashback")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.maxCashback)
    writer.name("promotion")
    TitleOnlyAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.promotion)
  }
}
