/*
 * Converts CollectionCardItemSegment.Item to and from a JSON object. fromJson matches each field
 * name against responseNames and stores the value by its index. It builds the item once an
 * unmatched index ends the loop. toJson writes the same fields in the same order, so a written
 * item reads back equal.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ItemAdapter : Adapter<CollectionCardItemSegment.Item> {
  /**
   * The position of each name is the index selectName returns, so reordering this list means
   * renumbering the when branches.
   */
  private val responseNames: List<String> = listOf("id", "title", "cashback", "posterUrl", "price", "startDateTime", "venueTitle", "isLiked")

  /**
   * Neither method opens or closes the object, so the reader must already be inside it.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionCardItemSegment.Item {
    var _id: Any? = null
    var title: String? = null
    var cashback: Double? = null
    var posterUrl: String? = null
    var price: Double? = null
    var startDateTime: Any? = null
    var venueTitle: String? = null
    var isLiked: Boolean? = null

    while (true) {
      // Any index outside 0 to 7 breaks the loop, and a field that never appears keeps its null.
      when (reader.selectName(responseNames)) {
        0 -> _id = AnyAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> cashback = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        3 -> posterUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> price = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        5 -> startDateTime = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        6 -> venueTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        7 -> isLiked = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // id and isLiked are required, and if either is missing the !! throws. For example
    // {"id":"7","isLiked":false} gives an item with every other field null.
    return CollectionCardItemSegment.Item(
      id = _id!!,
      title = title,
      cashback = cashback,
      posterUrl = posterUrl,
      price = price,
      startDateTime = startDateTime,
      venueTitle = venueTitle,
      isLiked = isLiked!!
    )
  }

  /**
   * Every field is written even when null, following the order of responseNames.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionCardItemSegment.Item) {
    writer.name("id")
    AnyAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("cashback")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.cashback)
    writer.name("posterUrl")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.posterUrl)
    writer.name("price")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.price)
    writer.name("startDateTime")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.startDateTime)
    writer.name("venueTitle")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.venueTitle)
    writer.name("isLiked")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isLiked)
  }
}
