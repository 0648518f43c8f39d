package app.graphql.adapter

import app.graphql.DlcsQuery
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

/**
 * Each entry in "items" is decoded by TypedFragmentNodeAdapter; the same adapter chain is used for
 * reading and writing.
 */
object ItemsAdapter2 : b_2<DlcsQuery.DigitalContents> {
    private val RESPONSE_NAMES =
            listOf("items")

    /**
     * items stays null when the key never matches, and DigitalContents is still built with a null
     * list.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): DlcsQuery.DigitalContents {
        var _items: List<DlcsQuery.Item>? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> _items = d_2.b(d_2.a(d_2.c(TypedFragmentNodeAdapter,true))).b(reader, customScalarAdapters)
                else -> break
            }
        }

        return DlcsQuery.DigitalContents(
                items = _items
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: DlcsQuery.DigitalContents) {
        writer.y0("items")
        // Keep this chain identical to the one in b so the written and read shapes agree.
        d_2.b(d_2.a(d_2.c(TypedFragmentNodeAdapter,true))).a(writer, customScalarAdapters, value.items)
    }
}
