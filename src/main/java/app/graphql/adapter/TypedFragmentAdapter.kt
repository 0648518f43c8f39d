package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.collection.DlcAdapter
import app.graphql.DlcsWithCustomerDlcsQuery
import w3.b_2
import w3.d_2
import w3.k_2

object TypedFragmentAdapter : b_2<DlcsWithCustomerDlcsQuery.DigitalContentItem> {
    private val responseNames: List<String> = listOf("__typename")

    override fun b(reader: f_2, customScalarAdapters: k_2): DlcsWithCustomerDlcsQuery.DigitalContentItem {
        var typename: String? = null
        loop@ while (true) {
            when (reader.u1(responseNames)) {
                0 -> {
                    typename = d_2.a.b(reader, customScalarAdapters)
                }

                else -> break@loop
            }
        }
        // Rewind so the fragment adapter reads the same object from its start
        reader.i()
        // DlcAdapter reads from the same reader after the __typename pass, so both values come
        // from one object.
        val dlc = DlcAdapter.b(reader, customScalarAdapters)
        // If __typename was missing, !! throws here, after DlcAdapter has already read its fields.
        return DlcsWithCustomerDlcsQuery.DigitalContentItem(__typename = typename!!, dlc = dlc)
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: DlcsWithCustomerDlcsQuery.DigitalContentItem) {
            // Only __typename is written here. DlcAdapter then writes its own fields into the same
            // object.
            writer.y0("__typename")
            d_2.a.a(writer, customScalarAdapters, value.__typename)
        DlcAdapter.a(writer, customScalarAdapters, value.dlc)
    }
}
