/*
 * Converts one scheduled event item of the venue schedule query between JSON and
 * VenueScheduleWithPromotionQuery.Item. fromJson collects the eight fields into nullable locals in
 * whatever order the reader yields them, then builds the item and asserts the required ones.
 * toJson writes the same eight names in responseNames order. The nested promotion object is
 * delegated to TitleAdapter2.
 */
package app.graphql.adapter

import app.announcement.model.SaleStatus
import app.graphql.VenueScheduleWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import data.graphql.adapters.DateScalarAdapter

object EventDetailsAdapter : Adapter<VenueScheduleWithPromotionQuery.Item> {
    /**
     * The position of each name here is its branch number in fromJson. Reordering this list
     * without reordering the when branches would route values into the wrong fields.
     */
    private val responseNames: List<String> = listOf("id", "title", "startDateTime", "price", "cashback", "linkToPay", "saleStatus", "promotion")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VenueScheduleWithPromotionQuery.Item {
        var id: Any? = null
        var title: String? = null
        var startDateTime: String? = null
        var price: Double? = null
        var cashback: Int? = null
        var linkToPay: String? = null
        var saleStatus: SaleStatus? = null
        var promotion: VenueScheduleWithPromotionQuery.Promotion? = null
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                0 -> {
                    // id is read untyped by AnyAdapter, so it keeps whatever JSON shape the server
                    // sends, such as a string or a number.
                    id = AnyAdapter.fromJson(reader, customScalarAdapters)
                }

                1 -> {
                    title = StringAdapter.fromJson(reader, customScalarAdapters)
                }

                2 -> {
                    startDateTime = StringAdapter.fromJson(reader, customScalarAdapters)
                }

                3 -> {
                    price = DoubleAdapter.fromJson(reader, customScalarAdapters)
                }

                4 -> {
                    // cashback and linkToPay use nullable adapters, so a JSON null is accepted and
                    // kept as null.
                    cashback = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                }

                5 -> {
                    linkToPay = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                }

                6 -> {
                    saleStatus = DateScalarAdapter.fromJson(reader, customScalarAdapters)
                }

                7 -> {
                    // promotion may be absent or null. obj() reads a present value as a nested
                    // object through TitleAdapter2.
                    promotion =
                            TitleAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
                }

                else -> break@loop
            }
        }
        // id, title, startDateTime, price and saleStatus are asserted with !!, so a response
        // lacking any of them throws NullPointerException here. cashback, linkToPay and promotion
        // pass through as null.
        return VenueScheduleWithPromotionQuery.Item(id = id!!, title = title!!, startDateTime =
        startDateTime!!, price = price!!, cashback = cashback, linkToPay = linkToPay, saleStatus =
        saleStatus!!, promotion = promotion)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VenueScheduleWithPromotionQuery.Item) {
            // Only the fields are written; beginning and ending the surrounding object is left to
            // the caller.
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
            writer.name("promotion")
        TitleAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.promotion)
        }
    }
