package app.collection

import A3.f_2
import A3.g_2
import w3.b_2
import w3.d_2
import w3.k_2

object PromotionsAdapter : b_2<Promotions> {
    private val fieldNames = listOf("cashbackValue","presalePromotion","primaryPromotion")

    /**
     * No field is required here: anything not read stays null, and construction cannot fail on
     * absence.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): Promotions {
        var cashbackValue: Int? = null
        var presalePromotion: Promotions.PresalePromotion? = null
        var primaryPromotion: Promotions.PrimaryPromotion? = null
        loop@ while (true) {
            // Branch numbers follow fieldNames order; reordering the list without the branches
            // assigns values to the wrong fields.
            when(reader.u1(fieldNames)) {
                0 -> cashbackValue = d_2.k.b(reader, customScalarAdapters)
                1 -> presalePromotion = d_2.b(d_2.d(PresalePromotionAdapter)).b(reader, customScalarAdapters)
                2 -> primaryPromotion = d_2.b(d_2.d(PrimaryPromotionAdapter)).b(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return Promotions(cashbackValue, presalePromotion, primaryPromotion)
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: Promotions) {
        // All three keys are emitted unconditionally, in fieldNames order, whether or not the
        // value is null.
        writer.y0("cashbackValue")
        d_2.k.a(writer, customScalarAdapters, value.cashbackValue)
        writer.y0("presalePromotion")
        d_2.b(d_2.d(PresalePromotionAdapter)).a(writer, customScalarAdapters, value.presalePromotion)
        writer.y0("primaryPromotion")
        d_2.b(d_2.d(PrimaryPromotionAdapter)).a(writer, customScalarAdapters, value.primaryPromotion)
    }
}
