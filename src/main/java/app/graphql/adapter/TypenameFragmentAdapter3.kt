package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.collection.PromotionsAdapter
import app.graphql.NorteDorWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2

object TypenameFragmentAdapter3 : b_2<NorteDorWithPresaleQuery.Promotions> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun b(reader: f_2, customScalarAdapters: k_2): NorteDorWithPresaleQuery.Promotions {
        // Only __typename is collected here. The loop ends at the first other name, and the rewind
        // below lets PromotionsAdapter see those fields from the start.
        var __typename: String? = null
        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> __typename = d_2.a.b(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Go back so the fragment adapter reads the same object again
        reader.i()
        val promotions = PromotionsAdapter.b(reader, customScalarAdapters)

        return NorteDorWithPresaleQuery.Promotions(
            __typename = __typename!!,
            promotions = promotions
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: NorteDorWithPresaleQuery.Promotions) {
        writer.y0("__typename")
        d_2.a.a(writer, customScalarAdapters, value.__typename)

        // No key is written for promotions, so its fields go into the same object as __typename,
        // mirroring the read.
        PromotionsAdapter.a(writer, customScalarAdapters, value.promotions)
    }
}
