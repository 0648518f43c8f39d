package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.PersonSchedulesWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Page info for PersonSchedulesWithPresaleQuery. Only hasNextPage is read or written.
 */
object PageInfoAdapter10 : b_2<PersonSchedulesWithPresaleQuery.PageInfo> {
    override fun b(reader: f_2, customScalarAdapters: k_2): PersonSchedulesWithPresaleQuery.PageInfo {
        var hasNextPage: Boolean? = null

        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> hasNextPage = d_2.f.b(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // hasNextPage is required. An absent key throws NullPointerException instead of defaulting
        // to false.
        return PersonSchedulesWithPresaleQuery.PageInfo(
            hasNextPage = hasNextPage!!
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: PersonSchedulesWithPresaleQuery.PageInfo) {
        writer.y0("hasNextPage")
        d_2.f.a(writer, customScalarAdapters, value.hasNextPage)
    }

    private val RESPONSE_NAMES = listOf("hasNextPage")
}
