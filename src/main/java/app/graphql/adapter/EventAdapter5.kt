/*
 * Converts one NorteDorItem between GraphQL JSON and the Kotlin model. fromJson matches each key
 * against fieldNames, stores its value in a nullable local slot, and builds the item once no more
 * keys match. toJson writes the same eight keys back in the same order. All eight fields are
 * required.
 */
package app.graphql.adapter

import app.graphql.NorteDorQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EventAdapter5 : Adapter<NorteDorQuery.NorteDorItem> {
    /**
     * The position in this list is the index that selectName returns, so the order must match the
     * when branches in fromJson: for example, "price" is index 4 and lands in the price branch.
     * Reordering or inserting a name without renumbering the branches sends values to the wrong
     * fields.
     */
    private val fieldNames: List<String> = listOf("id", "cashback", "isLiked", "posterUrl", "price", "startDateTime", "title", "venueTitle")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NorteDorQuery.NorteDorItem {
        var itemId: Any? = null
        var cashback: Double? = null
        var isLiked: Boolean? = null
        var posterUrl: String? = null
        var price: Double? = null
        var startDateTime: Any? = null
        var title: String? = null
        var venueTitle: String? = null
        // Keys may arrive in any order, and each match fills its slot. A repeated key overwrites
        // the earlier value. The loop ends only through the else branch, when selectName yields no
        // index from fieldNames.
        while(true) {
            when (reader.selectName(fieldNames)) {
                // Id and startDateTime share the AnyAdapter adapter and are typed Any. Cashback and
                // price share DoubleAdapter.
                0 -> itemId = AnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> cashback = DoubleAdapter.fromJson(reader, customScalarAdapters)
                2 -> isLiked = BooleanAdapter.fromJson(reader, customScalarAdapters)
                3 -> posterUrl = StringAdapter.fromJson(reader, customScalarAdapters)
                4 -> price = DoubleAdapter.fromJson(reader, customScalarAdapters)
                5 -> startDateTime = AnyAdapter.fromJson(reader, customScalarAdapters)
                6 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                7 -> venueTitle = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Each !! throws NullPointerException when its key never appeared, so a response without,
        // say, "venueTitle" fails here instead of giving a partial item. The JSON "id" value
        // becomes eventId.
        return NorteDorQuery.NorteDorItem(
            eventId = itemId!!,
            cashback = cashback!!,
            isLiked = isLiked!!,
            posterUrl = posterUrl!!,
            price = price!!,
            startDateTime = startDateTime!!,
            title = title!!,
            venueTitle = venueTitle!!)
    }

    /**
     * Writes only name/value pairs and leaves opening and closing the surrounding object to the
     * caller, as fromJson also never begins or ends an object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NorteDorQuery.NorteDorItem) {
        // The key written is "id", not eventId, so output uses the same names that fieldNames
        // reads.
        writer.name("id")
        AnyAdapter.toJson(writer, customScalarAdapters, value.eventId)

        writer.name("cashback")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.cashback)

        writer.name("isLiked")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isLiked)

        writer.name("posterUrl")
        StringAdapter.toJson(writer, customScalarAdapters, value.posterUrl)

        writer.name("price")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.price)

        writer.name("startDateTime")
        AnyAdapter.toJson(writer, customScalarAdapters, value.startDateTime)

        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)

        writer.name("venueTitle")
        StringAdapter.toJson(writer, customScalarAdapters, value.venueTitle)
    }
}
