package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.ReviewContentQuery
import w3.b_2
import w3.d_2
import w3.k_2

object NeedShowAdapter : b_2<ReviewContentQuery.RatingAppStore> {
    /**
     * The JSON key need_show maps to the needShow property, and its index 0 must match the when
     * branch below.
     */
    private val RESPONSE_NAMES = listOf("need_show")

    override fun b(reader: f_2, customScalarAdapters: k_2): ReviewContentQuery.RatingAppStore {
        var needShow: Boolean? = null
        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> needShow = d_2.f.b(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A response without need_show fails here with NullPointerException.
        return ReviewContentQuery.RatingAppStore(
            needShow = needShow!!
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: ReviewContentQuery.RatingAppStore) {
        writer.y0("need_show")
        d_2.f.a(writer, customScalarAdapters, value.needShow)
    }
}
