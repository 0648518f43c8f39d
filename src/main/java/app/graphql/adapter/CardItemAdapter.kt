/*
 * Converts one recommended card between a JSON object and RecommendationsQuery.Item, field by
 * field. fromJson matches each key against RESPONSE_NAMES, passes its value to the scalar adapter
 * for that field, and builds the Item once the loop ends. toJson writes the same nine keys back in
 * list order through the same scalar adapters. Neither method calls beginObject or endObject, so
 * the caller must open and close the surrounding object, as obj() does in the other adapters.
 */
package app.graphql.adapter

import app.graphql.RecommendationsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CardItemAdapter : Adapter<RecommendationsQuery.Item> {
  /**
   * Order matters here: selectName returns a position in this list, and each when branch in
   * fromJson is keyed by that position, so index 6 is price. Reordering or inserting a name must
   * be matched by changing the branches.
   */
  private val RESPONSE_NAMES =
      listOf("id", "title", "cashback", "categoryTitle", "isLiked", "posterUrl", "price",
      "startDateTime", "venueTitle")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RecommendationsQuery.Item {
    // id and startDateTime are kept as Any, both read and written through AnyAdapter.
    var id: Any? = null
    var title: String? = null
    var cashback: Double? = null
    var categoryTitle: String? = null
    var isLiked: Boolean? = null
    var posterUrl: String? = null
    var price: Double? = null
    var startDateTime: Any? = null
    var venueTitle: String? = null

    // Keys may arrive in any order. Each matched value overwrites its local, so a repeated key
    // keeps its last value. The loop ends once selectName yields no listed name.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> cashback = DoubleAdapter.fromJson(reader, customScalarAdapters)
        3 -> categoryTitle = StringAdapter.fromJson(reader, customScalarAdapters)
        4 -> isLiked = BooleanAdapter.fromJson(reader, customScalarAdapters)
        5 -> posterUrl = StringAdapter.fromJson(reader, customScalarAdapters)
        6 -> price = DoubleAdapter.fromJson(reader, customScalarAdapters)
        7 -> startDateTime = AnyAdapter.fromJson(reader, customScalarAdapters)
        8 -> venueTitle = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // All nine fields are required. If a key such as price never appeared, its local is still null
    // and price!! throws NullPointerException, so no partial Item is built.
    return RecommendationsQuery.Item(
      id = id!!,
      title = title!!,
      cashback = cashback!!,
      categoryTitle = categoryTitle!!,
      isLiked = isLiked!!,
      posterUrl = posterUrl!!,
      price = price!!,
      startDateTime = startDateTime!!,
      venueTitle = venueTitle!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RecommendationsQuery.Item
  ) {
    // Keys are written in the same order as RESPONSE_NAMES. id and startDateTime go through
    // AnyAdapter, so their JSON shape follows whatever runtime value they hold.
    writer.name("id")
    AnyAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)

    writer.name("cashback")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.cashback)

    writer.name("categoryTitle")
    StringAdapter.toJson(writer, customScalarAdapters, value.categoryTitle)

    writer.name("isLiked")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isLiked)

    writer.name("posterUrl")
    StringAdapter.toJson(writer, customScalarAdapters, value.posterUrl)

    writer.name("price")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.price)

    writer.name("startDateTime")
    AnyAdapter.toJson(writer, customScalarAdapters, value.startDateTime)

    writer.name("venueTitle")
    StringAdapter.toJson(writer, customScalarAdapters, value.venueTitle)
  }
}
