/*
 * Converts one sale entry of a venue schedule between JSON and Item. fromJson gathers seven named
 * fields in any order, and toJson writes them back in fieldNames order. Scalars go through
 * Apollo's built-in adapters, while saleStatus is read and written by DateScalarAdapter. Five
 * fields are required and two may be null.
 */
package app.graphql.adapter

import app.announcement.model.SaleStatus
import app.graphql.VenueScheduleQuery.Item
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import data.graphql.adapters.DateScalarAdapter

object SaleItemAdapter : Adapter<Item> {
  /**
   * Each name's position is the branch number used in fromJson, so this list and the when branches
   * must change together.
   */
  private val fieldNames = listOf(
    "id",
    "title",
    "startDateTime",
    "price",
    "cashback",
    "linkToPay",
    "saleStatus",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Item {
    var id: Any? = null
    var title: String? = null
    var startDateTime: String? = null
    var price: Double? = null
    var cashback: Int? = null
    var linkToPay: String? = null
    var saleStatus: SaleStatus? = null
    loop@ while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        // startDateTime is kept as the raw string from the response, and this adapter does no date
        // parsing.
        2 -> startDateTime = StringAdapter.fromJson(reader, customScalarAdapters)
        // price uses DoubleAdapter, so a value sent as an integer such as 500 arrives as 500.0.
        3 -> price = DoubleAdapter.fromJson(reader, customScalarAdapters)
        // cashback and linkToPay accept JSON null, and they are the only fields passed to Item
        // without !!.
        4 -> cashback = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        5 -> linkToPay = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        6 -> saleStatus = DateScalarAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // For example, a response without price throws NullPointerException at price!!, while one
    // without linkToPay yields an Item with linkToPay = null.
    return Item(
      id = id!!,
      title = title!!,
      startDateTime = startDateTime!!,
      price = price!!,
      cashback = cashback,
      linkToPay = linkToPay,
      saleStatus = saleStatus!!,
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
    writer.name("startDateTime")
    StringAdapter.toJson(writer, customScalarAdapters, value.startDateTime)
    writer.name("price")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.price)
    writer.name("cashback")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.cashback)
    writer.name("linkToPay")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.linkToPay)
    writer.name("saleStatus")
    DateScalarAdapter.toJson(writer, customScalarAdapters, value.saleStatus)
  }
}
