package app.graphql.adapter

import app.graphql.DlcsQuery
import app.collection.DlcAdapter
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

object TypedFragmentNodeAdapter : b_2<DlcsQuery.Item> {
    private val RESPONSE_NAMES =
            listOf("__typename")

    /**
     * __typename is required via !!. The DLC fields come from the same object, not from a nested
     * key.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): DlcsQuery.Item {
        var _typename: String? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> _typename = d_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment fields are read from the start of the same object
        reader.i()
        val _dlc = DlcAdapter.b(reader, customScalarAdapters)

        return DlcsQuery.Item(
                typename = _typename!!,
                dlc = _dlc

        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: DlcsQuery.Item) {
        writer.y0("__typename")
        d_2.a.a(writer, customScalarAdapters, value.typename)
        // DLC fields follow __typename inside this object with no separate key, matching the read
        // path.
        DlcAdapter.a(writer, customScalarAdapters, value.dlc)
    }
}
