package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.collection.PromotionsAdapter
import app.graphql.PersonSchedulesWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Combines the __typename field with the fields PromotionsAdapter reads from the same object.
 */
object TypenameFragmentAdapter2 : b_2<PersonSchedulesWithPresaleQuery.Promotions> {
    private val fieldNames: List<String> = listOf("__typename")

    override fun b(reader: f_2, customScalarAdapters: k_2): PersonSchedulesWithPresaleQuery.Promotions {
        var typename: String? = null
        while(true) {
            when (reader.u1(fieldNames)) {
                0 -> typename = d_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // the fragment is read from the same object again
        reader.i()
        // This call must come after the typename loop and reader.i(). Typename is required and
        // throws NullPointerException below if absent.
        val promotions = PromotionsAdapter.b(reader, customScalarAdapters)
        return PersonSchedulesWithPresaleQuery.Promotions(
            typename = typename!!,promotions =promotions )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: PersonSchedulesWithPresaleQuery.Promotions) {
        writer.y0("__typename")
        d_2.a.a(writer, customScalarAdapters, value.typename)

            // No key is written for the fragment, so its fields follow __typename in the same
            // object.
            PromotionsAdapter.a(writer, customScalarAdapters, value.promotions)
    }
}
