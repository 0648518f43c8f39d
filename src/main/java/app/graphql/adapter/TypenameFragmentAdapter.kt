package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.collection.fragment.TypenameFragmentAdapter_ResponseAdapter
import app.graphql.FilterCollectionWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2

@Suppress("DEPRECATION")
object TypenameFragmentAdapter : b_2<FilterCollectionWithPresaleQuery.Promotions> {
    private val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): FilterCollectionWithPresaleQuery.Promotions {
        var _typename: String? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> _typename = d_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }

        // This call sits between the typename loop and the fragment adapter, which continues
        // reading from the same reader only after it.
        reader.i()
        val promotions =
            TypenameFragmentAdapter_ResponseAdapter.b(reader, customScalarAdapters)
        // __typename is required, and its absence throws NullPointerException at !!.
        return FilterCollectionWithPresaleQuery.Promotions(
            typename = _typename!!,
            promotions = promotions,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: FilterCollectionWithPresaleQuery.Promotions,
    ) {
        writer.y0("__typename")
        d_2.a.a(writer, customScalarAdapters, value.typename)
        // The fragment's fields follow __typename on the same writer, mirroring the read order.
        TypenameFragmentAdapter_ResponseAdapter.a(
            writer,
            customScalarAdapters,
            value.promotions,
        )
    }
}
