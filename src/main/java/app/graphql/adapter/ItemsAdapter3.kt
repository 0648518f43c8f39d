package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.DlcsWithCustomerDlcsQuery
import w3.b_2
import w3.d_2
import w3.k_2

object ItemsAdapter3 : b_2<DlcsWithCustomerDlcsQuery.DigitalContents> {
    private val RESPONSE_NAMES = listOf(
        "items"
    )

    override fun b(reader: f_2, customScalarAdapters: k_2): DlcsWithCustomerDlcsQuery.DigitalContents {
        var items: List<DlcsWithCustomerDlcsQuery.Item>? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                // The reader and writer build the same adapter chain for items; change both
                // together.
                0 -> items = d_2.b(d_2.a(d_2.c(TypedFragmentAdapter, true))).b(reader, customScalarAdapters)
                else -> break
            }
        }

        // items is nullable, so an absent key gives DigitalContents with null items rather than an
        // error.
        return DlcsWithCustomerDlcsQuery.DigitalContents(
                items = items
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: DlcsWithCustomerDlcsQuery.DigitalContents) {
        writer.y0("items")
        d_2.b(d_2.a(d_2.c(TypedFragmentAdapter, true))).a(writer, customScalarAdapters, value.items)
    }
}
