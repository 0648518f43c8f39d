/*
 * Converts one venue schedule Item of VenueScheduleWithPresaleQuery between JSON and the model.
 * fromJson stores each of the seven fields in a local as its key is seen, in any order, then
 * builds Item positionally once selectName reports no further listed key. toJson writes all seven
 * keys in the fixed order of responseKeys. Only linkToPay and promotions may be missing or null;
 * the other five must be present.
 */
package app.graphql.adapter

import app.announcement.model.SaleStatus
import app.graphql.VenueScheduleWithPresaleQuery.Item
import app.graphql.VenueScheduleWithPresaleQuery.Promotions
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import data.graphql.adapters.DateScalarAdapter

object VenueEventAdapter : Adapter<Item> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Item {
        // id is typed Any? and read with AnyAdapter, so it holds whatever JSON value the response
        // carries, without conversion to one specific type.
        var id: Any? = null
        var title: String? = null
        var startDateTime: String? = null
        var price: Double? = null
        var linkToPay: String? = null
        var saleStatus: SaleStatus? = null
        var promotions: Promotions? = null

        while (true) {
            when (reader.selectName(responseKeys)) {
                0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> startDateTime = StringAdapter.fromJson(reader, customScalarAdapters)
                // DoubleAdapter is not nullable, so a JSON null price fails here rather than at
                // the !! below.
                3 -> price = DoubleAdapter.fromJson(reader, customScalarAdapters)
                4 -> linkToPay = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> saleStatus = DateScalarAdapter.fromJson(reader, customScalarAdapters)
                // obj(true) buffers the promotions object before TypedNodeAdapter3 reads it, and
                // toJson uses the same buffered chain so the two sides stay matched.
                6 -> promotions = TypedNodeAdapter3.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> {
                    // The arguments are positional, so their order must match Item's constructor.
                    // Each !! throws NullPointerException when its key was absent; for example, a
                    // response without price fails even if every other field is present.
                    return Item(
                        id!!,
                        title!!,
                        startDateTime!!,
                        price!!,
                        linkToPay,
                        saleStatus!!,
                        promotions
                    )
                }
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Item,
    ) {
        writer.name("id")
        AnyAdapter.toJson(
            writer,
            customScalarAdapters,
            value.id
        )
        writer.name("title")
        StringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.title
        )
        writer.name("startDateTime")
        StringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.startDateTime
        )
        writer.name("price")
        DoubleAdapter.toJson(
            writer,
            customScalarAdapters,
            value.price
        )
        writer.name("linkToPay")
        NullableStringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.linkToPay
        )
        writer.name("saleStatus")
        DateScalarAdapter.toJson(
            writer, customScalarAdapters,
            value.saleStatus
        )
        writer.name("promotions")
        TypedNodeAdapter3.obj(true).nullable().toJson(
            writer, customScalarAdapters,
            value.promotions
        )
    }

        /**
         * This order sets the when indices 0 to 6, so inserting a key shifts every later branch.
         */
        private val responseKeys: List<String> = listOf(
            "id",
            "title",
            "startDateTime",
            "price",
            "linkToPay",
            "saleStatus",
            "promotions"
        )
}
