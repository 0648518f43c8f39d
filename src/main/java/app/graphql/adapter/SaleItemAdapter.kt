package app.graphql.adapter

import app.announcement.model.SaleStatus
import app.graphql.VenueScheduleQuery.Item
import data.graphql.adapters.DateScalarAdapter

/**
 * Reads and writes VenueScheduleQuery.Item. The names in fieldNames must match the response keys
 * exactly.
 */
object SaleItemAdapter : w3.b_2<Item> {
  private val fieldNames = listOf(
    "id",
    "title",
    "startDateTime",
    "price",
    "cashback",
    "linkToPay",
    "saleStatus",
  )

  /**
   * Branch numbers are positions in fieldNames. Reordering the list without changing the branches
   * sends values to the wrong variables.
   */
  override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): Item {
    var id: Any? = null
    var title: String? = null
    var startDateTime: String? = null
    var price: Double? = null
    var cashback: Int? = null
    var linkToPay: String? = null
    var saleStatus: SaleStatus? = null
    loop@ while (true) {
      when (reader.u1(fieldNames)) {
        0 -> id = w3.d_2.g.b(reader, customScalarAdapters)
        1 -> title = w3.d_2.a.b(reader, customScalarAdapters)
        2 -> startDateTime = w3.d_2.a.b(reader, customScalarAdapters)
        3 -> price = w3.d_2.c.b(reader, customScalarAdapters)
        4 -> cashback = w3.d_2.k.b(reader, customScalarAdapters)
        5 -> linkToPay = w3.d_2.i.b(reader, customScalarAdapters)
        6 -> saleStatus = DateScalarAdapter.b(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // id, title, startDateTime, price and saleStatus are required: if any was never read, !!
    // throws NullPointerException. cashback and linkToPay stay null when absent.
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

  override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    value: Item,
  ) {
    writer.y0("id")
    w3.d_2.g.a(writer, customScalarAdapters, value.id)
    writer.y0("title")
    w3.d_2.a.a(writer, customScalarAdapters, value.title)
    writer.y0("startDateTime")
    w3.d_2.a.a(writer, customScalarAdapters, value.startDateTime)
    writer.y0("price")
    w3.d_2.c.a(writer, customScalarAdapters, value.price)
    writer.y0("cashback")
    w3.d_2.k.a(writer, customScalarAdapters, value.cashback)
    writer.y0("linkToPay")
    w3.d_2.i.a(writer, customScalarAdapters, value.linkToPay)
    writer.y0("saleStatus")
    DateScalarAdapter.a(writer, customScalarAdapters, value.saleStatus)
  }
}
