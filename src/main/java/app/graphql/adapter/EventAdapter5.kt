package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.NorteDorQuery
import w3.b_2
import w3.d_2
import w3.k_2

object EventAdapter5 : b_2<NorteDorQuery.NorteDorItem> {
    /**
     * The JSON key "id" lands in itemId. Each when index below follows this list's order, so eight
     * keys map to branches 0 through 7.
     */
    private val fieldNames: List<String> = listOf("id", "cashback", "isLiked", "posterUrl", "price", "startDateTime", "title", "venueTitle")

    override fun b(reader: f_2, customScalarAdapters: k_2): NorteDorQuery.NorteDorItem {
        var itemId: Any? = null
        var cashback: Double? = null
        var isLiked: Boolean? = null
        var posterUrl: String? = null
        var price: Double? = null
        var startDateTime: Any? = null
        var title: String? = null
        var venueTitle: String? = null
        while(true) {
            when (reader.u1(fieldNames)) {
                // Id and startDateTime share the d_2.g adapter and are typed Any. Cashback and
                // price share d_2.c.
                0 -> itemId = d_2.g.b(reader, customScalarAdapters)
                1 -> cashback = d_2.c.b(reader, customScalarAdapters)
                2 -> isLiked = d_2.f.b(reader, customScalarAdapters)
                3 -> posterUrl = d_2.a.b(reader, customScalarAdapters)
                4 -> price = d_2.c.b(reader, customScalarAdapters)
                5 -> startDateTime = d_2.g.b(reader, customScalarAdapters)
                6 -> title = d_2.a.b(reader, customScalarAdapters)
                7 -> venueTitle = d_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // All eight fields are required. The first one left null throws NullPointerException, so a
        // partial item is never built.
        return NorteDorQuery.NorteDorItem(
            itemId = itemId!!,
            cashback = cashback!!,
            isLiked = isLiked!!,
            posterUrl = posterUrl!!,
            price = price!!,
            startDateTime = startDateTime!!,
            title = title!!,
            venueTitle = venueTitle!!)
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: NorteDorQuery.NorteDorItem) {
        // The key written is "id", not itemId, so output uses the same names that fieldNames
        // reads.
        writer.y0("id")
        d_2.g.a(writer, customScalarAdapters, value.itemId)

        writer.y0("cashback")
        d_2.c.a(writer, customScalarAdapters, value.cashback)

        writer.y0("isLiked")
        d_2.f.a(writer, customScalarAdapters, value.isLiked)

        writer.y0("posterUrl")
        d_2.a.a(writer, customScalarAdapters, value.posterUrl)

        writer.y0("price")
        d_2.c.a(writer, customScalarAdapters, value.price)

        writer.y0("startDateTime")
        d_2.g.a(writer, customScalarAdapters, value.startDateTime)

        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)

        writer.y0("venueTitle")
        d_2.a.a(writer, customScalarAdapters, value.venueTitle)
    }
}
