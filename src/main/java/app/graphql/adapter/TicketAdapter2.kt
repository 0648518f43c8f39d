/*
 * Converts one schedule item of PersonSchedulesWithPresaleQuery between JSON and
 * PersonSchedulesWithPresaleQuery.Item. fromJson reads nine keys in any order into nullable locals
 * and then requires eight of them, leaving only promotions optional. promotions is read as a
 * nested object through TypenameFragmentAdapter2. toJson writes the same nine keys in the order of
 * RESPONSE_NAMES, using the same adapter for each key as fromJson.
 */
package app.graphql.adapter

import app.announcement.model.SaleStatus
import app.graphql.PersonSchedulesWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import data.graphql.adapters.DateScalarAdapter

object TicketAdapter2 : Adapter<PersonSchedulesWithPresaleQuery.Item> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PersonSchedulesWithPresaleQuery.Item {
        // The locals start as null so that, after the loop, the !! checks can reject any required
        // key that never appeared.
        var id: Int? = null
        var title: String? = null
        var startDateTime: Any? = null
        var price: Double? = null
        var linkToPay: String? = null
        var saleStatus: SaleStatus? = null
        var regionTitle: String? = null
        var venueTitle: String? = null
        var promotions: PersonSchedulesWithPresaleQuery.Promotions? = null

        loop@ while (true) {
            // selectName gives the key's index in RESPONSE_NAMES, so the branch numbers must keep
            // the list's order. For example, "linkToPay" is index 4 and is read as a non-null
            // String. Any result outside 0 through 8 ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = IntAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> startDateTime = AnyAdapter.fromJson(reader, customScalarAdapters)
                3 -> price = DoubleAdapter.fromJson(reader, customScalarAdapters)
                4 -> linkToPay = StringAdapter.fromJson(reader, customScalarAdapters)
                5 -> saleStatus = DateScalarAdapter.fromJson(reader, customScalarAdapters)
                6 -> regionTitle = StringAdapter.fromJson(reader, customScalarAdapters)
                7 -> venueTitle = StringAdapter.fromJson(reader, customScalarAdapters)
                // obj(true) requests Apollo's buffered object reading, so the promotions object is
                // read into memory before TypenameFragmentAdapter2 parses it. nullable() accepts a
                // JSON null.
                8 -> promotions = TypenameFragmentAdapter2.obj(true).nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Arguments are evaluated in order, so the first missing required key raises
        // NullPointerException. For example, without "price" the call fails at price!! even if
        // later keys are also absent. A missing "promotions" is allowed and gives null.
        return PersonSchedulesWithPresaleQuery.Item(
            id!!,
            title!!,
            startDateTime!!,
            price!!,
            linkToPay!!,
            saleStatus!!,
            regionTitle!!,
            venueTitle!!,
            promotions
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PersonSchedulesWithPresaleQuery.Item
    ) {
        writer.name("id")
        IntAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("startDateTime")
        AnyAdapter.toJson(writer, customScalarAdapters, value.startDateTime)
        writer.name("price")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.price)
        writer.name("linkToPay")
        StringAdapter.toJson(writer, customScalarAdapters, value.linkToPay)
        writer.name("saleStatus")
        DateScalarAdapter.toJson(writer, customScalarAdapters, value.saleStatus)
        writer.name("regionTitle")
        StringAdapter.toJson(writer, customScalarAdapters, value.regionTitle)
        writer.name("venueTitle")
        StringAdapter.toJson(writer, customScalarAdapters, value.venueTitle)
        writer.name("promotions")
        // This mirrors the wrapping in fromJson, so a null promotions is written as JSON null.
        TypenameFragmentAdapter2.obj(true).nullable()
            .toJson(writer, customScalarAdapters, value.promotions)
    }

    /**
     * The order here sets the branch numbers in fromJson. Adding a key means adding both a name
     * here and a branch at its index.
     */
    private val RESPONSE_NAMES = listOf("id", "title", "startDateTime", "price", "linkToPay",
        "saleStatus", "regionTitle", "venueTitle", "promotions")
}
