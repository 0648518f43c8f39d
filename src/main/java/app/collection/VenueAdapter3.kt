package app.collection

import A3.f_2
import A3.g_2
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * liveId, title, address and imageUrl are required, and hintsOnMap may be absent.
 */
object VenueAdapter3 : b_2<Order.Venue> {
    /**
     * The key "image_url" maps to the property imageUrl. The writer uses the same key, so what is
     * written reads back into the same field.
     */
    private val RESPONSE_NAMES = listOf<String>("liveId", "title", "address", "image_url", "hintsOnMap")
    override fun b(reader: f_2, customScalarAdapters: k_2): Order.Venue {
        var liveId: Any? = null
        var title: String? = null
        var address: String? = null
        var imageUrl: String? = null
        var hintsOnMap: Order.HintsOnMap? = null
        while (true) {
            // Indices follow RESPONSE_NAMES order. Branch 3 fills imageUrl from "image_url".
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> liveId = d_2.g.b(reader, customScalarAdapters)
                1 -> title = d_2.a.b(reader, customScalarAdapters)
                2 -> address = d_2.a.b(reader, customScalarAdapters)
                3 -> imageUrl = d_2.a.b(reader, customScalarAdapters)
                4 -> hintsOnMap = d_2.b(d_2.d(MapLinksAdapter)).b(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing required key throws NullPointerException at its !!.
        return Order.Venue(
        liveId = liveId!!,
        title = title!!,
        address = address!!,
        imageUrl = imageUrl!!,
        hintsOnMap = hintsOnMap
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: Order.Venue) {
        writer.y0("liveId")
        d_2.g.a(writer, customScalarAdapters, `value`.liveId)
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, `value`.title)
        writer.y0("address")
        d_2.a.a(writer, customScalarAdapters, `value`.address)
        writer.y0("image_url")
        d_2.a.a(writer, customScalarAdapters, `value`.imageUrl)
        writer.y0("hintsOnMap")
        d_2.b(d_2.d(MapLinksAdapter)).a(writer, customScalarAdapters, `value`.hintsOnMap)
    }
}
