package app.collection

import A3.f_2
import A3.g_2
import w3.b_2
import w3.d_2
import w3.k_2

object PresalePromotionAdapter : b_2<Promotions.PresalePromotion> {
    private val fieldNames = listOf("title")

    /**
     * Loops until a result other than 0; if title never arrived, !! throws NullPointerException.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): Promotions.PresalePromotion {
        var title: String? = null
        loop@ while (true) {
            when(reader.u1(fieldNames)) {
                0 -> title = d_2.a.b(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return Promotions.PresalePromotion(title!!)
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: Promotions.PresalePromotion) {
        // Uses the same key as fieldNames, keeping write and read consistent.
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)
    }
}
