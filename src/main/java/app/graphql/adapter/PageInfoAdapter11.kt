package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.PersonSchedulesWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Reads and writes the single pageInfo flag; reading stops at the first field name not in
 * RESPONSE_NAMES.
 */
object PageInfoAdapter11 : b_2<PersonSchedulesWithPromotionQuery.PageInfo> {
    private val RESPONSE_NAMES = listOf("hasNextPage")

    override fun b(reader: f_2, customScalarAdapters: k_2): PersonSchedulesWithPromotionQuery.PageInfo {
        var hasNextPage: Boolean? = null
        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> hasNextPage = d_2.f.b(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Throws NullPointerException when hasNextPage was absent from the object.
        return PersonSchedulesWithPromotionQuery.PageInfo(
            hasNextPage = hasNextPage!!
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: PersonSchedulesWithPromotionQuery.PageInfo) {
        writer.y0("hasNextPage")
        d_2.f.a(writer, customScalarAdapters, value.hasNextPage)
    }
}
