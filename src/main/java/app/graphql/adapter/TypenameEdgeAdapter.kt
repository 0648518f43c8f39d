package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.collection.CustomerDlcAdapter
import app.graphql.DlcsWithCustomerDlcsQuery
import w3.b_2
import w3.d_2
import w3.k_2

object TypenameEdgeAdapter : b_2<DlcsWithCustomerDlcsQuery.CustomerDlcItem> {
    private val RESPONSE_NAMES = listOf(
        "__typename"
    )

    /**
     * __typename is read before CustomerDlcAdapter rereads the whole object, so both see the same
     * fields.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): DlcsWithCustomerDlcsQuery.CustomerDlcItem {
        var typename: String? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> typename = d_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }

        // Back to the start of the object so the fragment adapter reads all of its fields
        reader.i()
        val customerDlc = CustomerDlcAdapter.b(reader, customScalarAdapters)

        // typename!! throws NullPointerException if no __typename was read.
        return DlcsWithCustomerDlcsQuery.CustomerDlcItem(
                typename = typename!!,
                customerDlc = customerDlc
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: DlcsWithCustomerDlcsQuery.CustomerDlcItem) {
        writer.y0("__typename")
        d_2.a.a(writer, customScalarAdapters, value.typename)

        // This is written after __typename, the same order the reader expects.
        CustomerDlcAdapter.a(writer, customScalarAdapters, value.customerDlc)
    }
}
