/*
 * Converts one schedule Item of PersonSchedulesWithPromotionQuery between JSON and its Kotlin
 * class. fromJson reads the ten keys in any order into nullable locals, choosing each value's
 * adapter by the key's index in FIELD_NAMES. It then builds the Item and requires every field
 * except cashback and promotion. toJson writes the same ten keys in FIELD_NAMES order, writing
 * values only, so the enclosing object adapter supplies the braces. startDateTime stays untyped
 * through AnyAdapter, saleStatus goes through DateScalarAdapter, and promotion is a nested object
 * handled by TitleAdapter6.
 */
package app.graphql.adapter

import app.announcement.model.SaleStatus
import app.graphql.PersonSchedulesWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import data.graphql.adapters.DateScalarAdapter

object EventAdapter6 : Adapter<PersonSchedulesWithPromotionQuery.Item> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonSchedulesWithPromotionQuery.Item {
    // Every local starts as null so the builder below can tell which keys were absent.
    var startDateTime: Any? = null
    var linkToPay: String? = null
    var venueTitle: String? = null
    var price: Double? = null
    var saleStatus: SaleStatus? = null
    var title: String? = null
    var promotion: PersonSchedulesWithPromotionQuery.Promotion? = null
    var cashback: Int? = null
    var regionTitle: String? = null
    var id: Int? = null
    while (true) {
      // Each branch number must equal the key's position in FIELD_NAMES. For example, "saleStatus"
      // is index 6, so its value is parsed by DateScalarAdapter into saleStatus.
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = IntAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        // AnyAdapter returns whatever the JSON holds, such as a string or a number, without
        // converting it.
        2 -> startDateTime = AnyAdapter.fromJson(reader, customScalarAdapters)
        3 -> price = DoubleAdapter.fromJson(reader, customScalarAdapters)
        // cashback may be JSON null, which NullableIntAdapter passes through as null.
        4 -> cashback = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        5 -> linkToPay = StringAdapter.fromJson(reader, customScalarAdapters)
        6 -> saleStatus = DateScalarAdapter.fromJson(reader, customScalarAdapters)
        7 -> regionTitle = StringAdapter.fromJson(reader, customScalarAdapters)
        8 -> venueTitle = StringAdapter.fromJson(reader, customScalarAdapters)
        // A null or absent promotion leaves promotion null. A present one is read as an object by
        // TitleAdapter6.
        9 -> promotion = TitleAdapter6.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Eight fields use !!. An Item missing any of id, title, startDateTime, price, linkToPay,
    // saleStatus, regionTitle or venueTitle throws NullPointerException, and a repeated key keeps
    // its last value.
    return PersonSchedulesWithPromotionQuery.Item(
      id = id!!,
      title = title!!,
      startDateTime = startDateTime!!,
      price = price!!,
      cashback = cashback,
      linkToPay = linkToPay!!,
      saleStatus = saleStatus!!,
      regionTitle = regionTitle!!,
      venueTitle = venueTitle!!,
      promotion = promotion
    )
  }

  /**
   * Keys are written in FIELD_NAMES order, and cashback and promotion are written as JSON null
   * when they are null.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PersonSchedulesWithPromotionQuery.Item) {
    writer.name("id")
    IntAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("startDateTime")
    AnyAdapter.toJson(writer, customScalarAdapters, value.startDateTime)
    writer.name("price")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.price)
        writer.name("cashback")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.cashback)
        writer.name("linkToPay")
    StringAdapter.toJson(writer, customScalarAdapters, value.linkToPay)
        writer.name("saleStatus")
    DateScalarAdapter.toJson(writer, customScalarAdapters, value.saleStatus)
        writer.name("regionTitle")
    StringAdapter.toJson(writer, customScalarAdapters, value.regionTitle)
        writer.name("venueTitle")
    StringAdapter.toJson(writer, customScalarAdapters, value.venueTitle)
        writer.name("promotion")
    TitleAdapter6.obj().nullable().toJson(writer, customScalarAdapters, value.promotion)
  }

  private val FIELD_NAMES: List<String> = listOf(
    "id",
    "title",
    "startDateTime",
    "price",
    "cashback",
    "linkToPay",
    "saleStatus",
    "regionTitle",
    "venueTitle",
    "promotion"
  )
}
