/*
 * Converts one schedule item of PersonSchedulesQuery between JSON and its model. fromJson loops
 * over the object's keys and stores each recognised value in a nullable local, then builds the
 * Item with every field required except cashback. toJson writes the same nine keys in
 * RESPONSE_NAMES order. saleStatus is read and written through DateScalarAdapter instead of a
 * built-in Apollo adapter.
 */
package app.graphql.adapter

import app.announcement.model.SaleStatus
import app.graphql.PersonSchedulesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import data.graphql.adapters.DateScalarAdapter

@Suppress("DEPRECATION")
object TicketAdapter : Adapter<PersonSchedulesQuery.Item> {
    /**
     * A name's position is its branch index in fromJson's when, so this list and the branches must
     * change together.
     */
    private val RESPONSE_NAMES = listOf(
        "id",
        "title",
        "startDateTime",
        "price",
        "cashback",
        "linkToPay",
        "saleStatus",
        "regionTitle",
        "venueTitle",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): PersonSchedulesQuery.Item {
        var _id: Int? = null
        var _title: String? = null
        var _startDateTime: Any? = null
        var _price: Double? = null
        // cashback is the only field the model allows to be null, and it is read as an Int, while
        // the price beside it is a Double.
        var _cashback: Int? = null
        var _linkToPay: String? = null
        var _saleStatus: SaleStatus? = null
        var _regionTitle: String? = null
        var _venueTitle: String? = null
        while (true) {
            // Keys may arrive in any order; selectName skips names outside RESPONSE_NAMES, and the
            // loop ends when the object has no more keys.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _id = IntAdapter.fromJson(reader, customScalarAdapters)
                1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> _startDateTime = AnyAdapter.fromJson(reader, customScalarAdapters)
                3 -> _price = DoubleAdapter.fromJson(reader, customScalarAdapters)
                4 -> _cashback = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                5 -> _linkToPay = StringAdapter.fromJson(reader, customScalarAdapters)
                6 -> {
                    // toJson uses the same DateScalarAdapter, so a change to how saleStatus is
                    // decoded has to be matched on the writing side.
                    _saleStatus = DateScalarAdapter.fromJson(reader, customScalarAdapters)
                }

                7 -> _regionTitle = StringAdapter.fromJson(reader, customScalarAdapters)
                8 -> _venueTitle = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Eight of the nine fields carry !!, so for example an item lacking linkToPay throws
        // NullPointerException here; only a missing cashback still produces an Item, with cashback
        // null.
        return PersonSchedulesQuery.Item(
            id = _id!!,
            title = _title!!,
            startDateTime = _startDateTime!!,
            price = _price!!,
            cashback = _cashback,
            linkToPay = _linkToPay!!,
            saleStatus = _saleStatus!!,
            regionTitle = _regionTitle!!,
            venueTitle = _venueTitle!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PersonSchedulesQuery.Item,
    ) {
        writer.name("id")
        IntAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("startDateTime")
        AnyAdapter.toJson(writer, customScalarAdapters, value.startDateTime)
        writer.name("price")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.price)
        writer.name("cashback")
        // NullableIntAdapter writes JSON null for a null cashback, so the key is always present in
        // the output.
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.cashback)
        writer.name("linkToPay")
        StringAdapter.toJson(writer, customScalarAdapters, value.linkToPay)
        writer.name("saleStatus")
        DateScalarAdapter.toJson(writer, customScalarAdapters, value.saleStatus)
        writer.name("regionTitle")
        StringAdapter.toJson(writer, customScalarAdapters, value.regionTitle)
        writer.name("venueTitle")
        StringAdapter.toJson(writer, customScalarAdapters, value.venueTitle)
    }
}
