/*
 * Reads and writes one NorteDorItem of the NorteDorWithPromotionQuery response. Eight of its nine
 * fields use non-null adapters and are forced with !! when the item is built, so a response
 * missing any of them fails with NullPointerException. Only promotion may be absent or null, and
 * it is handed to TitleAdapter7. The caller supplies the surrounding object braces, which is why
 * neither method begins or ends an object.
 */
package app.graphql.adapter

import app.graphql.NorteDorWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object EventDataAdapter : Adapter<NorteDorWithPromotionQuery.NorteDorItem> {
    /**
     * Position matters: index 8 is promotion, matching the when branches below.
     */
    private val RESPONSE_NAMES = listOf("id", "cashback", "isLiked", "posterUrl", "price", "startDateTime", "title", "venueTitle", "promotion")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NorteDorWithPromotionQuery.NorteDorItem {
        var id: Any? = null
        var cashback: Double? = null
        var isLiked: Boolean? = null
        var posterUrl: String? = null
        var price: Double? = null
        var startDateTime: Any? = null
        var title: String? = null
        var venueTitle: String? = null
        var promotion: NorteDorWithPromotionQuery.Promotion? = null

        // selectName skips unknown keys and returns -1 at the end of the object, which breaks the
        // loop. The non-null adapters fail on an explicit JSON null. An absent key just leaves the
        // local null until the !! checks.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> cashback = DoubleAdapter.fromJson(reader, customScalarAdapters)
                2 -> isLiked = BooleanAdapter.fromJson(reader, customScalarAdapters)
                3 -> posterUrl = StringAdapter.fromJson(reader, customScalarAdapters)
                4 -> price = DoubleAdapter.fromJson(reader, customScalarAdapters)
                5 -> startDateTime = AnyAdapter.fromJson(reader, customScalarAdapters)
                6 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                7 -> venueTitle = StringAdapter.fromJson(reader, customScalarAdapters)
                // promotion is the one optional field. TitleAdapter7 reads its inner fields, obj()
                // supplies the braces and nullable() maps JSON null to null.
                8 -> promotion = TitleAdapter7.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Example: {"id":1,"title":"x"} leaves cashback null, so cashback!! throws
        // NullPointerException before any item is returned.
        return NorteDorWithPromotionQuery.NorteDorItem(
            id = id!!,
            cashback = cashback!!,
            isLiked = isLiked!!,
            posterUrl = posterUrl!!,
            price = price!!,
            startDateTime = startDateTime!!,
            title = title!!,
            venueTitle = venueTitle!!,
            promotion = promotion
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NorteDorWithPromotionQuery.NorteDorItem) {
        writer.name("id")
        AnyAdapter.toJson(writer, customScalarAdapters, value.id)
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
        // A null promotion is written as an explicit JSON null, so the key is never left out.
        writer.name("promotion")
        TitleAdapter7.obj().nullable().toJson(writer, customScalarAdapters, value.promotion)
    }
}
