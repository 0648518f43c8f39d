package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.PersonByIdQuery
import w3.b_2
import w3.d_2
import w3.k_2

object SectionTitleAdapter : b_2<PersonByIdQuery.Role> {
    private val RESPONSE_NAMES = listOf("title")

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): PersonByIdQuery.Role {
        var title: String? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> title = d_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }

        // title is required. If it never arrived or was null, the !! throws a NullPointerException
        // and no Role is built.
        return PersonByIdQuery.Role(
            title = title!!,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: PersonByIdQuery.Role,
    ) {
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)
    }
}
