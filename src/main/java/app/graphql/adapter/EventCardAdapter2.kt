/*
 * Reads and writes the ItemDetails card of CollectionsQuery, a flat object of eight scalar fields.
 * fromJson fills nullable locals as their names come up, in any order, then builds ItemDetails.
 * toJson writes all eight back in RESPONSE_FIELDS order. Only id and isLiked are required; the
 * other six may be absent or null.
 */
package app.graphql.adapter

import app.graphql.CollectionsQuery.ItemDetails
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EventCardAdapter2 : Adapter<ItemDetails> {
  private val RESPONSE_FIELDS = listOf<String>(
    "id",
    "title",
    "posterUrl",
    "startDateTime",
    "venueTitle",
    "price",
    "cashback",
    "isLiked"
  )

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): ItemDetails {
    // Every local starts as null so that a field that never appears can be told apart. id and
    // startDateTime are untyped (Any) because AnyAdapter and NullableAnyAdapter read them.
    var id: Any? = null
    var title: String? = null
    var posterUrl: String? = null
    var startDateTime: Any? = null
    var venueTitle: String? = null
    var price: Double? = null
    var cashback: Double? = null
    var isLiked: Boolean? = null

    while(true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> posterUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> startDateTime = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        4 -> venueTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // price and cashback use NullableDoubleAdapter, so a JSON null or a missing field leaves
        // them null rather than zero.
        5 -> price = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        6 -> cashback = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        7 -> isLiked = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> {
          // If id or isLiked is missing, its !! throws NullPointerException. For example, {"id":7}
          // fails on isLiked, while {"id":7,"isLiked":false} gives a card with six null fields.
          return ItemDetails(
            id = id!!,
            title = title,
            posterUrl = posterUrl,
            startDateTime = startDateTime,
            venueTitle = venueTitle,
            price = price,
            cashback = cashback,
            isLiked = isLiked!!
          )
        }
      }
    }
  }

  /**
   * Null values go out as JSON null through the Nullable adapters, so each of the eight names is
   * written on every call.
   */
  override fun toJson(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters, value: ItemDetails) {
    writer.name("id")
    AnyAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("posterUrl")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.posterUrl)
    writer.name("startDateTime")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.startDateTime)
    writer.name("venueTitle")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.venueTitle)
    writer.name("price")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.price)
    writer.name("cashback")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.cashback)
    writer.name("isLiked")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isLiked)
  }
}
